// Stand-in for the xUtils library (not on Maven Central): only the members this app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** File downloads over HttpURLConnection on a background thread; callbacks on the main thread. */
public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpHandler<File> download(final String url, final String target, final RequestParams params,
                                      final boolean autoResume, final boolean autoRename,
                                      final RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        post(handler, callback::onStart);
        new Thread(() -> {
            try {
                File file = fetch(url, new File(target), params, autoResume, autoRename, handler, callback);
                if (file != null) post(handler, () -> callback.onSuccess(new ResponseInfo<File>(file)));
            } catch (HttpException e) {
                post(handler, () -> callback.onFailure(e, e.getMessage()));
            } catch (IOException | RuntimeException e) {
                HttpException error = new HttpException(e);
                post(handler, () -> callback.onFailure(error, String.valueOf(e.getMessage())));
            }
        }, "HttpUtils-download").start();
        return handler;
    }

    private File fetch(String url, File file, RequestParams params, boolean autoResume, boolean autoRename,
                       HttpHandler<File> handler, RequestCallBack<File> callback) throws IOException, HttpException {
        long existing = autoResume && file.isFile() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (params != null)
                for (Map.Entry<String, String> h : params.getHeaders().entrySet())
                    conn.setRequestProperty(h.getKey(), h.getValue());
            if (existing > 0) conn.setRequestProperty("Range", "bytes=" + existing + "-");

            int status = conn.getResponseCode();
            if (status == 416 && existing > 0) return file; // already fully downloaded
            if (status < 200 || status >= 300) throw new HttpException(status, conn.getResponseMessage());
            boolean append = existing > 0 && status == 206;
            long current = append ? existing : 0;
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : current + length;

            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                long lastPost = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Cancelling stops the copy without a word, and post then drops every later
                    // callback. xUtils instead reports cancellation through
                    // RequestCallBack.onCancelled, which this stub's callback type does not
                    // declare.
                    if (handler.isCancelled()) return null;
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    // Progress is posted at most every 200 ms, plus once when the byte count
                    // reaches the total. xUtils throttles by the callback's rate instead, which is
                    // 1000 ms unless changed, with 200 ms as its floor.
                    if (total > 0 && (now - lastPost >= 200 || current == total)) {
                        lastPost = now;
                        final long done = current;
                        post(handler, () -> callback.onLoading(total, done, false));
                    }
                }
            }
            String name = autoRename ? fileName(conn.getHeaderField("Content-Disposition")) : null;
            if (name != null) {
                File renamed = new File(parent, name);
                if (!renamed.equals(file) && file.renameTo(renamed)) return renamed;
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }

    private static String fileName(String disposition) {
        if (disposition == null) return null;
        int i = disposition.toLowerCase().indexOf("filename=");
        if (i < 0) return null;
        String name = disposition.substring(i + 9).split(";")[0].trim().replace("\"", "");
        name = new File(name).getName();
        return name.isEmpty() ? null : name;
    }

    private void post(HttpHandler<?> handler, Runnable r) {
        mainHandler.post(() -> {
            if (!handler.isCancelled()) r.run();
        });
    }
}
