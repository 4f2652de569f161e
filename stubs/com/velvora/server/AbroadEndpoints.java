// Part of the server stand-in (see ServerStandIn): the abroad API host (abroadapi.*) — home page,
// update check and the user's profile.
package com.velvora.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AbroadEndpoints {
    /** How many recommended universities the home page carries (the app shows up to 8). */
    private static final int RECOMMEND_COUNT = 8;
    /**
     * Full score of each test on the scales the profile form takes (GPA out of 100, SAT out of
     * 2400): a score's percent is its share of it, 0 to 1, as the score rings draw it.
     */
    static final Map<String, Double> FULL_SCORE = Map.of("toefl", 120.0, "ielts", 9.0, "gmat", 800.0,
            "sat", 2400.0, "act", 36.0, "gre", 340.0, "gpa", 100.0);

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.ABROAD_API, "/home/home", AbroadEndpoints::home);
        server.on(ServerStandIn.ABROAD_API, "/activities/activities", AbroadEndpoints::activities);
        server.on(ServerStandIn.ABROAD_API, "/user/user", AbroadEndpoints::user);
    }

    /** GET /home/home: curated row, rankings strip and the most visited universities. */
    static void home(Call call) throws IOException {
        Store store = call.store;
        JSONObject data = new JSONObject(true);
        synchronized (store) {
            JSONArray choiceness = new JSONArray();
            for (JSONObject c : store.choiceness) {
                choiceness.add(pick(c, "choiceness_id", "choiceness_ch_name", "choiceness_en_name", "choiceness_small_img"));
            }
            JSONArray rankings = new JSONArray();
            for (JSONObject r : store.rankings) {
                rankings.add(pick(r, "ranking_id", "ranking_en_name", "ranking_ch_name", "logo", "color_img"));
            }
            List<JSONObject> byClicks = new ArrayList<>(store.universities.values());
            byClicks.sort((a, b) -> Integer.compare(b.getIntValue("click_num"), a.getIntValue("click_num")));
            JSONArray recommend = new JSONArray();
            for (JSONObject u : byClicks.subList(0, Math.min(RECOMMEND_COUNT, byClicks.size()))) {
                recommend.add(pick(u, "university_id", "university_ch_name", "university_en_name",
                        "university_a_word", "click_num", "photo_url"));
            }
            data.put("choiceness", choiceness);
            data.put("rankings", rankings);
            data.put("recommend", recommend);
        }
        call.ok(data);
    }

    /**
     * GET /activities/activities: the update check. The app's version comes in the "parameters"
     * header (app_version, else version_code); has_update when the newest version is higher,
     * is_force when the app is below min_version. The notes of every newer version form the content.
     */
    static void activities(Call call) throws IOException {
        JSONObject versions = call.store.versions;
        JSONArray list = versions.getJSONArray("versions");
        JSONObject newest = list.getJSONObject(list.size() - 1);
        String appVersion = call.appParam("app_version");
        String appCode = call.appParam("version_code");
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            JSONObject v = list.getJSONObject(i);
            if (isNewer(v, appVersion, appCode)) {
                content.append("<p><b>").append(v.getString("version")).append("</b> ")
                        .append(v.getString("notes")).append("</p>");
            }
        }
        boolean hasUpdate = isNewer(newest, appVersion, appCode);
        boolean force = appVersion != null && compareVersions(appVersion, versions.getString("min_version")) < 0;
        JSONObject update = new JSONObject(true);
        update.put("title", newest.getString("title"));
        update.put("content", content.toString());
        update.put("is_force", hasUpdate && force ? "1" : "0");
        update.put("version_code", newest.getString("version_code"));
        update.put("has_update", hasUpdate ? "1" : "0");
        update.put("url", "http://" + call.header("Host") + "/download/" + newest.getString("apk"));
        JSONObject data = new JSONObject(true);
        data.put("update", update);
        call.ok(data);
    }

    private static boolean isNewer(JSONObject version, String appVersion, String appCode) {
        if (appVersion != null && !appVersion.isEmpty()) {
            return compareVersions(version.getString("version"), appVersion) > 0;
        }
        return compareVersions(version.getString("version_code"), appCode == null ? "0" : appCode) > 0;
    }

    /** Compares dotted numbers part by part, so "1.10" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    static int number(String s) {
        String digits = s.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * GET /user/user: the caller's profile (BodyInfo / PersonalData). Anonymous callers and users
     * without a profile get blank fields, country_name "" meaning "not filled".
     */
    static void user(Call call) throws IOException {
        if (!"GET".equals(call.method())) {
            call.fail("405", "不支持的请求");
            return;
        }
        JSONObject data = new JSONObject(true);
        synchronized (call.store) {
            JSONObject user = call.store.user(call.uid());
            JSONObject profile = user == null ? null : user.getJSONObject("profile");
            if (profile == null) {
                profile = new JSONObject();
            }
            data.put("stage_name", text(profile, "stage_name"));
            data.put("country_name", call.store.countries.getOrDefault(text(profile, "country_id"), ""));
            data.put("school_name", text(profile, "school_name"));
            data.put("major_name", text(profile, "major_name"));
            data.put("program", text(profile, "program"));
            data.put("program_name", text(profile, "program"));
            data.put("apply_for_name", text(profile, "apply_for_name"));
            JSONArray wishes = user == null ? null : user.getJSONArray("wishes");
            data.put("wishtotal", String.valueOf(wishes == null ? 0 : wishes.size()));
            data.put("user_intake", text(profile, "intake"));
            for (String test : new String[]{"toefl", "ielts", "gmat", "sat", "act", "gre", "gpa"}) {
                data.put("user_" + test, text(profile, test));
            }
            data.put("user_gpa_show", text(profile, "gpa"));
            for (String test : new String[]{"toefl", "ielts", "gmat", "sat", "act", "gre", "gpa"}) {
                data.put("user_" + test + "_percent", percent(text(profile, test), FULL_SCORE.get(test)));
            }
            data.put("major_id", text(profile, "major_id"));
        }
        call.ok(data);
    }

    static String percent(String score, double full) {
        try {
            return String.valueOf(Math.min(1.0, Math.round(Double.parseDouble(score) * 1000 / full) / 1000.0));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static String text(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            out.put(key, from.getString(key));
        }
        return out;
    }
}
