/*
 * Each getInstance call builds a new client bound to the application context and one host, while
 * all clients share one three-thread pool. get, post and put only encode their params and pass
 * them to send. send posts onStart, fails at once when there is no network, and builds the
 * "parameters" header on the caller's thread. It then opens an http connection on the pool. The
 * body is read as UTF-8 and every callback is posted through the main-thread Handler, so callbacks
 * may touch views.
 */
package com.velvora.baselib.core.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.RequestHeaderUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP client for one host (given without scheme). Requests run on a worker thread; the
 * callback gets onStart, then onSuccess with the raw body for a 2xx reply, or onFailure, on the
 * main thread. The "parameters" header carries the device and session JSON.
 */
public class HttpManager {

    /**
     * Static, so every HttpManager queues onto the same three workers; a fourth concurrent request
     * waits for a free one.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    private final String host;

    private HttpManager(Context context, String host) {
        this.context = context;
        this.host = host;
    }

    public static HttpManager getInstance(Context context, String host) {
        // No caching: each call returns a fresh object holding only the context and the host.
        return new HttpManager(context.getApplicationContext(), host);
    }

    /**
     * params become the query string.
     */
    public void get(String path, Map<String, String> params, HttpCallback callback) {
        String query = encodeParams(params);
        // Null or empty params leave the path as it is; e.g. {"id":"7"} turns "/a/b" into
        // "/a/b?id=7".
        send("GET", query.length() == 0 ? path : path + "?" + query, null, callback);
    }

    /**
     * params are sent as a form body.
     */
    public void post(String path, Map<String, String> params, HttpCallback callback) {
        // An empty encoding means that no body and no Content-Type are written.
        send("POST", path, encodeParams(params), callback);
    }

    /**
     * The arguments usually sit in the path's query; params, if any, go in a form body.
     */
    public void put(String path, Map<String, String> params, HttpCallback callback) {
        send("PUT", path, encodeParams(params), callback);
    }

    // A null map gives "", a null value is sent empty.
    private static String encodeParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            // Pairs follow the map's iteration order; e.g. key "a b" with value "x&y" encodes as
            // "a+b=x%26y".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            LogUtil.logException(e);
        }
        return builder.toString();
    }

    private void send(final String method, final String path, final String body, final HttpCallback callback) {
        // onStart is queued first on the same Handler, so even the offline failure reaches the
        // callback after onStart.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Returns without using the pool; error code 0 marks a failure that has no HTTP
            // status.
            deliverFailure(callback, new HttpException(0, "network unavailable"), "network unavailable");
            return;
        }
        // Built before the worker runs, so it reflects the login state at call time.
        final String parameters = RequestHeaderUtil.buildHeaderJson(context);
        final String url = "http://" + host + path;
        LogUtil.logDebug(method + " " + url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // 15 s to connect and 15 s per read; a timeout arrives as an IOException and
                    // lands in the catch below.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setUseCaches(false);
                    conn.setRequestMethod(method);
                    conn.setRequestProperty("parameters", parameters);
                    // GET always passes null, and a POST or PUT with empty params also sends no
                    // body.
                    if (body != null && body.length() > 0) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // For 4xx/5xx the error stream holds the server's text; it can be null, and is
                    // then read as "".
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    final String result = in == null ? "" : readString(in);
                    if (code >= 200 && code < 300) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    } else {
                        // For example a 404 gives "404 Not Found"; the reason phrase can be null,
                        // and the body read above is dropped.
                        String msg = code + " " + conn.getResponseMessage();
                        deliverFailure(callback, new HttpException(code, msg), msg);
                    }
                } catch (IOException e) {
                    // Connect, timeout and read errors all land here, with code 0 as in the
                    // offline case.
                    deliverFailure(callback, new HttpException(0, e.toString()), e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private void deliverFailure(final HttpCallback callback, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, msg);
            }
        });
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        // All bytes are decoded at once, so a multibyte character split across two 4096-byte reads
        // stays intact.
        return bytes.toString("UTF-8");
    }
}
