/*
 * upload sends a single request made of three parts in order: every text field as its own part,
 * then every file as a part streamed from disk, then the closing boundary. It returns the reply
 * decoded as text. write encodes strings as UTF-8, and copy pumps bytes and closes its input. A
 * non-2xx status becomes an IOException, and the finally block disconnects on success and failure
 * alike.
 */
package com.velvora.community.task;

import android.content.Context;

import com.velvora.baselib.model.UserInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts text fields and files as one multipart/form-data request, with the signed-in user's cookie
 * as the app's other requests carry it, and returns the answer's body.
 */
public class FormUploader {
    /**
     * Computed once when the class loads, from the nanosecond clock, so every upload in the
     * process shares this separator.
     */
    private static final String BOUNDARY = "----FormUploaderBoundary" + Long.toHexString(System.nanoTime());

    public static String upload(Context context, String url, Map<String, String> params, Map<String, File> files)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setRequestProperty("Cookie", UserInfo.getInstance(context).requestCookieKey());
            OutputStream out = new BufferedOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> field : params.entrySet()) {
                // Each field is a part made of a boundary line, a header, a blank line, the value
                // and CRLF. For example, name a with value 1 gives '--' plus BOUNDARY, then
                // 'Content-Disposition: form-data; name="a"', an empty line, then 1.
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
                        + field.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // copy closes the file stream even when reading fails.
                copy(new FileInputStream(file.getValue()), out);
                write(out, "\r\n");
            }
            // The two dashes after the boundary mark the last part, as multipart/form-data
            // requires.
            write(out, "--" + BOUNDARY + "--\r\n");
            // Closing flushes the buffered body before getResponseCode waits for the answer.
            out.close();
            // Integer division keeps the hundreds digit, so 200 to 299 pass while 302 or 404
            // throw.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("upload answered " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(conn.getInputStream(), body);
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
}
