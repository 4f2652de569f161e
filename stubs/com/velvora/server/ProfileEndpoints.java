// Part of the server stand-in (see ServerStandIn): the user's profile and what the Me tab sends —
// the profile form's option lists and the saved profile on the abroad API host, the avatar upload
// on the user API host (served back from the image host), feedback, and the community rules.
package com.velvora.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class ProfileEndpoints {
    /** Fields of POST /user/user and the profile keys they are kept under (as users.json has them). */
    private static final Map<String, String> SCORES = Map.of("user_gpa", "gpa", "user_sat", "sat", "user_act", "act",
            "user_toefl", "toefl", "user_ielts", "ielts");

    /** Registered after AbroadEndpoints: its GET /user/user stays, this adds the POST beside it. */
    static void register(ServerStandIn server) {
        server.on(ServerStandIn.ABROAD_API, "/user/register", ProfileEndpoints::options);
        server.on(ServerStandIn.ABROAD_API, "/user/user",
                call -> { if ("POST".equals(call.method())) saveProfile(call); else AbroadEndpoints.user(call); });
        server.on(ServerStandIn.ABROAD_API, "/user/feedback", ProfileEndpoints::feedback);
        server.on(ServerStandIn.USER_API, "/user/image", ProfileEndpoints::image);
        server.on(ServerStandIn.IMAGE, "/upload/*", ProfileEndpoints::uploaded);
        server.on(ServerStandIn.COMMUNITY, "/community/agreement", ProfileEndpoints::communityRules);
    }

    /** GET /user/register: the option lists of the profile form; the countries are the universities' ones. */
    static void options(Call call) throws IOException {
        JSONObject data = new JSONObject(true);
        data.putAll(call.store.profileOptions);
        data.remove("community_agreement");
        JSONArray countries = new JSONArray();
        for (Map.Entry<String, String> c : call.store.countries.entrySet()) {
            JSONObject country = new JSONObject(true);
            country.put("name", c.getValue());
            country.put("country_id", c.getKey());
            countries.add(country);
        }
        data.put("country", countries);
        call.ok(data);
    }

    /** POST /user/user: stores the caller's profile; stage and major come as ids and are kept by name. */
    static void saveProfile(Call call) throws IOException {
        synchronized (call.store) {
            JSONObject user = call.store.user(call.uid());
            if (user == null) {
                call.fail("401", "请先登录");
                return;
            }
            if (!call.store.countries.containsKey(call.param("user_country_id"))) {
                call.fail("400", "请选择意向国家");
                return;
            }
            JSONObject options = call.store.profileOptions;
            // Fields the form doesn't send (GRE, GMAT) stay as they were.
            JSONObject profile = user.getJSONObject("profile") == null ? new JSONObject(true) : user.getJSONObject("profile");
            profile.put("country_id", call.param("user_country_id"));
            profile.put("intake", text(call.param("user_intake")));
            profile.put("apply_for_name", text(call.param("user_apply_for_name")));
            profile.put("program", text(call.param("user_apply_for_name")));
            profile.put("stage_name", nameOf(options.getJSONArray("stage"), "stage_id", call.param("user_stage"), "stage_name"));
            profile.put("school_name", text(call.param("user_school")));
            String majorName = "";
            for (Object course : options.getJSONArray("postgraduate_major")) {
                String name = nameOf(((JSONObject) course).getJSONArray("major"), "major_id", call.param("user_major"), "major_name");
                majorName = name.isEmpty() ? majorName : name;
            }
            profile.put("major_id", majorName.isEmpty() ? "" : call.param("user_major"));
            profile.put("major_name", majorName);
            for (Map.Entry<String, String> score : SCORES.entrySet()) {
                profile.put(score.getValue(), text(call.param(score.getKey())));
            }
            user.put("profile", profile);
        }
        call.ok(null);
    }

    /** POST /user/image (multipart, part "image"): stores the caller's new avatar and answers its address. */
    static void image(Call call) throws IOException {
        byte[] image = part(call, "image");
        JSONObject data = new JSONObject(true);
        synchronized (call.store) {
            JSONObject user = call.store.user(call.uid());
            if (user == null || image == null || image.length == 0) {
                call.fail(user == null ? "401" : "400", user == null ? "请先登录" : "没有收到图片");
                return;
            }
            String path = "/upload/avatar_" + user.getString("uid") + "_" + call.store.uploads.size() + ".jpg";
            call.store.uploads.put(path, image);
            user.put("head_url", "http://img.studyapp.example" + path);
            data.put("status", "1");
            data.put("url", user.getString("head_url"));
        }
        call.ok(data);
    }

    /** GET /upload/NAME on the image host: an uploaded image as it was sent. */
    static void uploaded(Call call) throws IOException {
        byte[] image;
        String path = call.path();
        synchronized (call.store) {
            // a "@..." suffix (size hints the app appends) is ignored
            image = call.store.uploads.get(path.indexOf('@') < 0 ? path : path.substring(0, path.indexOf('@')));
        }
        if (image == null) {
            call.send(404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            call.send(200, "image/jpeg", image);
        }
    }

    /** POST /user/feedback: keeps the content and contact with the caller; the content must not be empty. */
    static void feedback(Call call) throws IOException {
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            call.fail("400", "反馈内容不能为空");
            return;
        }
        JSONObject one = new JSONObject(true);
        one.put("uid", call.uid());
        one.put("content", content);
        one.put("contact", text(call.param("contact")));
        one.put("time", Store.now());
        call.store.addFeedback(one);
        ServerStandIn.log("feedback from uid " + call.uid() + ": " + content);
        call.ok(null);
    }

    /** GET /community/agreement: the community rules as HTML. */
    static void communityRules(Call call) throws IOException {
        JSONObject data = new JSONObject(true);
        data.put("content", call.store.profileOptions.getString("community_agreement"));
        call.ok(data);
    }

    /** The bytes of a multipart/form-data part by name, or null. */
    static byte[] part(Call call, String name) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** The name field of the entry whose id field has that value, or "". */
    private static String nameOf(JSONArray entries, String idKey, String id, String nameKey) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.getJSONObject(i).getString(idKey).equals(id)) {
                return entries.getJSONObject(i).getString(nameKey);
            }
        }
        return "";
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
