// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** HttpStack over java.net.HttpURLConnection. */
public class HurlStack implements HttpStack {
    private final String userAgent;
    private final SSLSocketFactory sslSocketFactory;

    public HurlStack(String userAgent, SSLSocketFactory sslSocketFactory) {
        this.userAgent = userAgent;
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request, String defaultCharset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            if (sslSocketFactory != null && conn instanceof HttpsURLConnection)
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            if (userAgent != null) conn.setRequestProperty("User-Agent", userAgent);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet())
                conn.setRequestProperty(h.getKey(), h.getValue());

            int method = request.getMethod();
            // Any method other than POST, PUT or DELETE is sent as GET in this stub, whereas
            // Volley-derived stacks also issue HEAD, OPTIONS, TRACE and PATCH, and also send a
            // body with PATCH.
            conn.setRequestMethod(method == Request.Method.POST ? "POST" : method == Request.Method.PUT ? "PUT"
                    : method == Request.Method.DELETE ? "DELETE" : "GET");
            if (method == Request.Method.POST || method == Request.Method.PUT) {
                byte[] body = request.getBody();
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                }
            }

            int status = conn.getResponseCode();
            if (status == -1) throw new IOException("No valid HTTP response");
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = readAll(in);

            Map<String, String> headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet())
                if (h.getKey() != null && !h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
            return new NetworkResponse(status, data, headers, charsetOf(conn.getContentType(), defaultCharset));
        } finally {
            conn.disconnect();
        }
    }

    private static String charsetOf(String contentType, String defaultCharset) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    String cs = p.substring(8).trim().replace("\"", "");
                    if (!cs.isEmpty()) return cs;
                }
            }
        }
        return defaultCharset;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
