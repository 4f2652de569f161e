// Part of the server stand-in (see ServerStandIn): one request as the app's servers saw it
// (host, path, query and form fields, the caller's session) and the ways to answer it.
package com.velvora.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Call {
    private static final Pattern UID = Pattern.compile("(?:^|[;,{\\s])uid=([^;,}\\s]*)");
    private static final Pattern LOGIN_KEY = Pattern.compile("(?:^|[;,{\\s])login_key=([^;,}\\s]*)");

    final HttpExchange exchange;
    final Store store;
    final String host;
    final String path;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final byte[] body;
    private final JSONObject parameters;
    private final String uid;
    int status;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        String h = exchange.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) {
            h = String.valueOf(exchange.getRequestURI().getHost());
        }
        int colon = h.indexOf(':');
        this.host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase();
        this.path = exchange.getRequestURI().getPath();
        this.query = parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.body = readAll(exchange.getRequestBody());
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parseForm(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        JSONObject p = null;
        try {
            p = JSON.parseObject(exchange.getRequestHeaders().getFirst("parameters"));
        } catch (Exception e) {
            // not JSON: no device or session fields
        }
        this.parameters = p == null ? new JSONObject() : p;
        this.uid = resolveUser();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    /** A query field, else a form field, else null. */
    public String param(String name) {
        String v = query.get(name);
        return v != null ? v : form.get(name);
    }

    /** The request body as it came (a multipart upload, for one). */
    public byte[] body() {
        return body;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A field of the "parameters" header JSON (app_version, version_code, device...), or null. */
    public String appParam(String name) {
        return parameters.getString(name);
    }

    /** The caller's user id when uid and login_key (Cookie or "parameters") name a live session, else null. */
    public String uid() {
        return uid;
    }

    public boolean loggedIn() {
        return uid != null;
    }

    private String resolveUser() {
        String cookie = header("Cookie");
        if (cookie != null) {
            Matcher u = UID.matcher(cookie);
            Matcher k = LOGIN_KEY.matcher(cookie);
            if (u.find() && k.find()) {
                String found = store.sessionUser(u.group(1), k.group(1));
                if (found != null) {
                    return found;
                }
            }
        }
        return store.sessionUser(parameters.getString("uid"), parameters.getString("login_key"));
    }

    /** The usual envelope: status_code "200", is_success, msg, is_login and data. */
    public void ok(Object data) throws IOException {
        JSONObject reply = envelope("200", "成功");
        reply.put("data", data);
        json(reply);
    }

    /** A failure in the same envelope (HTTP 200 as the app's servers do; the code is in status_code). */
    public void fail(String code, String msg) throws IOException {
        JSONObject reply = envelope(code, msg);
        reply.put("data", null);
        json(reply);
    }

    private JSONObject envelope(String code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("status_code", code);
        reply.put("is_success", "200".equals(code) ? "1" : "0");
        reply.put("msg", msg);
        reply.put("is_login", loggedIn());
        return reply;
    }

    public void json(JSONObject reply) throws IOException {
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        send(200, "application/json; charset=utf-8", bytes);
    }

    public void send(int code, String contentType, byte[] bytes) throws IOException {
        status = code;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(method());
        exchange.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;   // "?&a=b" forms leave an empty first field
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;   // ids are appended unencoded by some callers
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toByteArray();
    }
}
