// Part of the server stand-in (see ServerStandIn): finding universities on the abroad API host
// (abroadapi.*) — hot keywords, the filter panel's choices, search by keyword or by filters (paged),
// rankings with their universities in rank order, curated lists with their universities (the
// caller's match and wish flag) — and the pages that shares link to on the wap host (wap.*).
package com.velvora.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class BrowseEndpoints {
    /** Rows per page of a search, and of a ranking asked for by page. */
    static final int PAGE_SIZE = 10;
    /** How many hot keywords the search panel shows. */
    private static final int HOT_COUNT = 8;
    /** Filters a university meets by having the same value: {query field, university field}. */
    private static final String[][] SAME = {{"country_id", "university_country_id"}, {"type_id", "type_id"},
            {"level_num", "level_num"}, {"station_id", "station_id"}};
    /** Filters whose choice is a range (min, max) of a university field: {query field, choice list, university field}. */
    private static final String[][] RANGE = {{"toefl_id", "toefl", "toefl"}, {"ielts_id", "ielts", "ielts"},
            {"size_id", "size", "student_num"}};
    /** The scores a match compares, the university's field holding what it asks: {field, name}. */
    private static final String[][] ASKS = {{"toefl", "托福"}, {"ielts", "雅思"}, {"gpa", "GPA"}};
    private static final Comparator<JSONObject> BY_RANK = Comparator.comparingInt(e -> e.getIntValue("rank"));

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.ABROAD_API, "/university/hotkeywords", BrowseEndpoints::hotKeywords);
        server.on(ServerStandIn.ABROAD_API, "/university/filtersnew", call -> call.ok(call.store.filters));
        server.on(ServerStandIn.ABROAD_API, "/university/searchuniversity", BrowseEndpoints::search);
        server.on(ServerStandIn.ABROAD_API, "/ranking/rankings", BrowseEndpoints::rankings);
        server.on(ServerStandIn.ABROAD_API, "/ranking/universities", BrowseEndpoints::rankingUniversities);
        server.on(ServerStandIn.ABROAD_API, "/choiceness/choiceness", BrowseEndpoints::choicenessList);
        server.on(ServerStandIn.ABROAD_API, "/choiceness/detail", BrowseEndpoints::choicenessDetail);
        server.on(ServerStandIn.ABROAD_API, "/choiceness/universities", BrowseEndpoints::choicenessUniversities);
        server.on(ServerStandIn.WAP, "/abroad/rankingUniversities", BrowseEndpoints::rankingPage);
        server.on(ServerStandIn.WAP, "/abroad/choiceness", BrowseEndpoints::choicenessPage);
    }

    /** GET /university/hotkeywords: the most searched keywords; msg is the panel's label. */
    static void hotKeywords(Call call) throws IOException {
        List<Map.Entry<String, Integer>> words;
        synchronized (call.store) {
            words = new ArrayList<>(call.store.hotKeywords.entrySet());
        }
        words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Integer> word : words.subList(0, Math.min(HOT_COUNT, words.size()))) {
            data.add(word.getKey());
        }
        JSONObject reply = new JSONObject(true);
        reply.put("status_code", "200");
        reply.put("is_success", "1");
        reply.put("msg", "热门搜索");
        reply.put("is_login", call.loggedIn());
        reply.put("data", data);
        call.json(reply);
    }

    /**
     * GET /university/searchuniversity?page=N and keywords (in the Chinese or English name or the
     * place), or the filters the panel sends; the most visited first, PAGE_SIZE a page, with the
     * total and the number of pages. A first page that finds something counts its keyword as searched.
     */
    static void search(Call call) throws IOException {
        String keyword = call.param("keywords");
        int page = Math.max(1, number(call.param("page"), 1));
        List<JSONObject> found = new ArrayList<>();
        synchronized (call.store) {
            for (JSONObject u : call.store.universities.values()) {
                if (named(u, keyword) && meets(u, call, call.store.filters)) {
                    found.add(u);
                }
            }
            if (page == 1 && !found.isEmpty() && !empty(keyword)) {
                call.store.hotKeywords.merge(keyword.trim(), 1, Integer::sum);
            }
        }
        found.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("click_num")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject u : slice(found, page)) {
            rows.add(AbroadEndpoints.pick(u, "university_id", "university_ch_name", "university_en_name",
                    "university_place", "click_num", "university_ranking", "photo_url", "university_a_word"));
        }
        JSONObject data = new JSONObject(true);
        data.put("total", String.valueOf(found.size()));
        data.put("totalpage", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.put("page", String.valueOf(page));
        data.put("universities", rows);
        call.ok(data);
    }

    private static boolean named(JSONObject u, String keyword) {
        if (empty(keyword)) {
            return true;
        }
        String word = keyword.trim().toLowerCase();
        for (String field : new String[]{"university_ch_name", "university_en_name", "university_place"}) {
            if (u.getString(field).toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static boolean meets(JSONObject u, Call call, JSONObject filters) {
        for (String[] f : SAME) {
            String want = call.param(f[0]);
            if (!empty(want) && !want.equals(u.getString(f[1]))) {
                return false;
            }
        }
        for (String[] f : RANGE) {
            String want = call.param(f[0]);
            if (empty(want)) {
                continue;
            }
            JSONObject choice = find(filters.getJSONArray(f[1]), f[0], want);
            if (choice == null || u.getString(f[2]) == null) {
                return false;
            }
            double value = u.getDoubleValue(f[2]);
            if (value < choice.getDoubleValue("min") || value > choice.getDoubleValue("max")) {
                return false;
            }
        }
        return true;
    }

    /** GET /ranking/rankings: every ranking, with how many universities it ranks. */
    static void rankings(Call call) throws IOException {
        JSONArray data = new JSONArray();
        synchronized (call.store) {
            for (JSONObject r : call.store.rankings) {
                JSONObject row = AbroadEndpoints.pick(r, "ranking_id", "ranking_en_name", "ranking_ch_name", "institution_id",
                        "logo", "color_img", "ranking_class", "ranking_area", "ranking_year");
                row.put("university_num", r.getJSONArray("universities").size());
                data.add(row);
            }
        }
        call.ok(data);
    }

    /** GET /ranking/universities?ranking_id=ID: the ranking and its universities in rank order; a page=N asks for one page. */
    static void rankingUniversities(Call call) throws IOException {
        JSONObject data;
        synchronized (call.store) {
            JSONObject r = find(call.store.rankings, "ranking_id", call.param("ranking_id"));
            if (r == null) {
                call.fail("404", "ranking_id有误");
                return;
            }
            data = AbroadEndpoints.pick(r, "ranking_id", "ranking_en_name", "ranking_ch_name", "institution_id", "logo",
                    "color_img", "ranking_class", "ranking_area", "ranking_year", "ranking_introduction");
            List<JSONObject> ranked = universities(call.store, r);
            data.put("university_num", String.valueOf(ranked.size()));
            if (call.param("page") != null) {
                int page = Math.max(1, number(call.param("page"), 1));
                data.put("page", String.valueOf(page));
                data.put("totalpage", String.valueOf((ranked.size() + PAGE_SIZE - 1) / PAGE_SIZE));
                ranked = slice(ranked, page);
            }
            JSONArray rows = new JSONArray();
            for (JSONObject entry : ranked) {
                JSONObject row = AbroadEndpoints.pick(call.store.universities.get(entry.getString("university_id")), "university_id",
                        "university_en_name", "university_ch_name", "university_a_word", "photo_url", "click_num");
                row.put("rank", entry.getString("rank"));
                rows.add(row);
            }
            data.put("universities", rows);
        }
        call.ok(data);
    }

    /** GET /choiceness/choiceness: the curated lists. */
    static void choicenessList(Call call) throws IOException {
        JSONArray data = new JSONArray();
        synchronized (call.store) {
            for (JSONObject c : call.store.choiceness) {
                data.add(topic(c));
            }
        }
        call.ok(data);
    }

    /** GET /choiceness/detail?choiceness_id=ID: one curated list's cover. */
    static void choicenessDetail(Call call) throws IOException {
        JSONObject c;
        synchronized (call.store) {
            c = find(call.store.choiceness, "choiceness_id", call.param("choiceness_id"));
        }
        if (c == null) {
            call.fail("404", "choiceness_id有误");
        } else {
            call.ok(topic(c));
        }
    }

    private static JSONObject topic(JSONObject c) {
        return AbroadEndpoints.pick(c, "choiceness_id", "choiceness_ch_name", "choiceness_en_name", "choiceness_small_img",
                "choiceness_big_img", "choiceness_back_img", "choiceness_introduction");
    }

    /**
     * GET /choiceness/universities?choiceness_id=ID: the list's universities in its order, each with
     * how well the caller's scores meet what it asks (match 0-5 and why) and whether it is a wish.
     */
    static void choicenessUniversities(Call call) throws IOException {
        JSONArray data = new JSONArray();
        synchronized (call.store) {
            JSONObject c = find(call.store.choiceness, "choiceness_id", call.param("choiceness_id"));
            if (c == null) {
                call.fail("404", "choiceness_id有误");
                return;
            }
            JSONObject user = call.store.user(call.uid());
            JSONObject profile = user == null || user.getJSONObject("profile") == null ? new JSONObject() : user.getJSONObject("profile");
            JSONArray wishes = user == null ? new JSONArray() : user.getJSONArray("wishes");
            for (JSONObject entry : universities(call.store, c)) {
                String id = entry.getString("university_id");
                JSONObject u = call.store.universities.get(id);
                JSONObject row = AbroadEndpoints.pick(entry, "university_id", "rank", "university_keywords", "university_introduction");
                row.put("choiceness_university_id", c.getString("choiceness_id") + "_" + id);
                row.put("choiceness_id", c.getString("choiceness_id"));
                row.put("university_back_img", "http://img.studyapp.example/photo/back_" + id + ".png");
                row.put("university_en_name", u.getString("university_en_name"));
                row.put("university_ch_name", u.getString("university_ch_name"));
                match(profile, u, row);
                row.put("is_wish", wishes.contains(id) ? 1 : 0);
                data.add(row);
            }
        }
        call.ok(data);
    }

    /**
     * Puts match (0-5: the share of the compared scores that reach what the university asks) and
     * match_info (each compared score against its ask) into the row. Only scores the profile holds
     * are compared.
     */
    private static void match(JSONObject profile, JSONObject u, JSONObject row) {
        int compared = 0, reached = 0;
        StringBuilder info = new StringBuilder();
        for (String[] ask : ASKS) {
            String mine = profile.getString(ask[0]);
            String asked = u.getString(ask[0]);
            if (empty(mine) || empty(asked)) {
                continue;
            }
            compared++;
            boolean ok = Double.parseDouble(mine) >= Double.parseDouble(asked);
            reached += ok ? 1 : 0;
            info.append(ask[1]).append(' ').append(mine).append("，要求").append(asked).append(ok ? "，已达到；" : "，未达到；");
        }
        row.put("match", compared == 0 ? 0 : Math.round(5f * reached / compared));
        row.put("match_info", compared == 0 ? "完善个人资料中的托福、雅思或GPA成绩后可查看匹配度" : info.toString());
    }

    /** GET wap /abroad/rankingUniversities?ranking_id=ID (plus the share's fields): the ranking's page. */
    static void rankingPage(Call call) throws IOException {
        synchronized (call.store) {
            JSONObject r = find(call.store.rankings, "ranking_id", call.param("ranking_id"));
            List<String> items = new ArrayList<>();
            for (JSONObject entry : r == null ? new ArrayList<JSONObject>() : universities(call.store, r)) {
                items.add(entry.getString("rank") + ". " + call.store.universities.get(entry.getString("university_id")).getString("university_ch_name"));
            }
            page(call, r, "ranking", items, "abroadezj://ranking/universities?ranking_id=");
        }
    }

    /** GET wap /abroad/choiceness?choiceness_id=ID (plus the share's fields): the curated list's page. */
    static void choicenessPage(Call call) throws IOException {
        synchronized (call.store) {
            JSONObject c = find(call.store.choiceness, "choiceness_id", call.param("choiceness_id"));
            List<String> items = new ArrayList<>();
            for (JSONObject entry : c == null ? new ArrayList<JSONObject>() : universities(call.store, c)) {
                items.add(call.store.universities.get(entry.getString("university_id")).getString("university_ch_name")
                        + "：" + entry.getString("university_introduction"));
            }
            page(call, c, "choiceness", items, "abroadezj://choiceness/detail?choiceness_id=");
        }
    }

    /** A plain HTML page: name, introduction, the list and a link that opens the same screen in the app. */
    private static void page(Call call, JSONObject of, String kind, List<String> items, String appLink) throws IOException {
        if (of == null) {
            call.send(404, "text/html; charset=utf-8", "<html><body><p>页面不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = of.getString(kind + "_ch_name");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(name)
                .append("</title></head><body><h1>").append(name).append("</h1><p>").append(of.getString(kind + "_introduction")).append("</p><ol>");
        for (String item : items) {
            html.append("<li>").append(item).append("</li>");
        }
        html.append("</ol><p><a href=\"").append(appLink).append(of.getString(kind + "_id")).append("\">在App中打开</a></p></body></html>");
        call.send(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The universities entries of a ranking or curated list, in rank order. */
    private static List<JSONObject> universities(Store store, JSONObject of) {
        List<JSONObject> entries = new ArrayList<>();
        JSONArray list = of.getJSONArray("universities");
        for (int i = 0; i < list.size(); i++) {
            if (store.universities.containsKey(list.getJSONObject(i).getString("university_id"))) {
                entries.add(list.getJSONObject(i));
            }
        }
        entries.sort(BY_RANK);
        return entries;
    }

    private static <T> List<T> slice(List<T> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static JSONObject find(List<?> list, String field, String value) {
        for (Object o : list) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
