// Part of the server stand-in (see ServerStandIn): a university's detail, its admission figures
// and this year's application calendar (abroad API host), the caller's wish list (abroad API host
// adds, the wish host api-main removes), and the community posts about a university (community
// host; their likes go through CommunityEndpoints' /community/vote).
package com.velvora.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class UniversityEndpoints {
    /** Posts on one page of /community/universityposts. */
    static final int PAGE_SIZE = 10;
    /** Detail fields copied from the seed (university_details.json) when it has them, else "". */
    private static final String[] DETAIL_FIELDS = {"university_type", "university_type_id", "university_level",
            "university_type_ranking_num", "university_founding_time", "university_total_people",
            "university_undergraduate_tuition_fees", "university_keywords", "university_station",
            "basic_information", "introduction"};
    private static final String[] TESTS = {"gpa", "sat", "act", "toefl", "ielts"};
    private static final String[] REQUIREMENTS = {"application_fee", "resume", "personal_requirements",
            "recommendation_letter", "transcripts_requirements", "background_requirements", "scholarship", "other"};

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.ABROAD_API, "/university/universityDetails", UniversityEndpoints::details);
        server.on(ServerStandIn.ABROAD_API, "/university/userundergraduate", UniversityEndpoints::undergraduate);
        server.on(ServerStandIn.ABROAD_API, "/user/wish", UniversityEndpoints::wish);
        server.on(ServerStandIn.WISH, "/user/wish", UniversityEndpoints::unwish);
        server.on(ServerStandIn.COMMUNITY, "/community/universityposts", UniversityEndpoints::posts);
    }

    /**
     * GET /university/universityDetails?university_id=: the university's record, with the seed's
     * detail where there is one; is_wish for the caller and wish_total over all users.
     */
    static void details(Call call) throws IOException {
        Store store = call.store;
        String id = call.param("university_id");
        JSONObject data;
        synchronized (store) {
            JSONObject u = store.universities.get(id);
            if (u == null) {
                call.fail("404", "没有这所院校");
                return;
            }
            JSONObject seed = seed(store, id);
            data = AbroadEndpoints.pick(u, "university_id", "university_ch_name", "university_en_name",
                    "university_a_word", "university_country_id", "university_place", "university_ranking",
                    "click_num", "photo_url", "university_logo");
            for (String field : DETAIL_FIELDS) {
                data.put(field, AbroadEndpoints.text(seed, field));
            }
            data.put("university_overall", data.getString("university_total_people"));
            data.put("fee", data.getString("university_undergraduate_tuition_fees"));
            JSONArray photos = new JSONArray();
            for (int i = 1; i <= seed.getIntValue("photos"); i++) {
                photos.add("http://img.studyapp.example/photo/university_" + id + "_" + i + ".png");
            }
            if (photos.isEmpty()) {
                photos.add(u.getString("photo_url"));
            }
            data.put("photos_url", photos);
            JSONArray speciality = seed.getJSONArray("speciality");
            data.put("speciality", speciality == null ? new JSONArray() : speciality);
            int total = 0;
            for (JSONObject user : store.users.values()) {
                JSONArray wishes = user.getJSONArray("wishes");   // community authors have none
                total += wishes != null && wishes.contains(id) ? 1 : 0;
            }
            data.put("wish_total", String.valueOf(total));
            data.put("is_wish", wishes(store, call.uid()).contains(id) ? "1" : "0");
        }
        call.ok(data);
    }

    private static JSONObject seed(Store store, String id) {
        JSONObject seed = store.universityDetails.getJSONObject(id);
        return seed == null ? new JSONObject() : seed;
    }

    /** The caller's wish list (university ids), empty for an anonymous caller. */
    private static JSONArray wishes(Store store, String uid) {
        JSONObject user = store.user(uid);
        return user == null ? new JSONArray() : user.getJSONArray("wishes");
    }

    /**
     * GET /university/userundergraduate?uid=: (uid carries the university id) the admission
     * figures, each with its share of the test's full score as the user's scores have it, the
     * requirements, and the application calendar of the university's country with today's place
     * in it.
     */
    static void undergraduate(Call call) throws IOException {
        Store store = call.store;
        String id = call.param("uid");
        JSONObject data = new JSONObject(true);
        synchronized (store) {
            JSONObject u = store.universities.get(id);
            if (u == null) {
                call.fail("404", "没有这所院校");
                return;
            }
            JSONObject admission = seed(store, id).getJSONObject("admission");
            if (admission == null) {
                admission = new JSONObject();
            }
            data.put("university_id", id);
            for (String test : TESTS) {
                JSONArray figures = admission.getJSONArray(test);
                String[] names = {"low", "avg"};
                for (int i = 0; i < names.length; i++) {
                    String value = figures == null ? "" : figures.getString(i);
                    data.put(test + "_" + names[i], value);
                    String share = AbroadEndpoints.percent(value, AbroadEndpoints.FULL_SCORE.get(test));
                    data.put(test + "_" + names[i] + "_percent", share.isEmpty() ? 0.0 : Double.parseDouble(share));
                }
                data.put("undergraduate_" + test + "_show", AbroadEndpoints.text(admission, test + "_show"));
            }
            for (String field : REQUIREMENTS) {
                data.put("undergraduate_" + field, AbroadEndpoints.text(admission, field));
            }
            data.put("undergraduate_upplementary_specifications", AbroadEndpoints.text(admission, "specifications"));
            JSONArray timeline = store.timelines.getJSONArray(u.getString("university_country_id"));
            if (timeline == null) {
                timeline = store.timelines.getJSONArray("1");   // a country with no calendar of its own
            }
            List<String> labels = new ArrayList<>();
            List<String> days = new ArrayList<>();
            for (int i = 0; i < timeline.size(); i++) {
                labels.add(timeline.getJSONArray(i).getString(0));
                days.add(timeline.getJSONArray(i).getString(1));
            }
            List<LocalDate> dates = calendar(days, LocalDate.now());
            data.put("undergraduate_start_time", dates.get(0).toString());
            data.put("undergraduate_ed_time", dates.get(dates.size() - 1).toString());
            data.put("time_list", labels);
            data.put("time_value", days);
            data.put("time_percent", period(dates, LocalDate.now()));
        }
        call.ok(data);
    }

    /**
     * The dates of the application round ("MM-dd" in order, a later one before an earlier one
     * falling in the next year) that today belongs to: the first round that has not ended yet.
     */
    static List<LocalDate> calendar(List<String> days, LocalDate today) {
        for (int year = today.getYear() - 1; ; year++) {
            List<LocalDate> dates = new ArrayList<>();
            int y = year;
            for (String day : days) {
                LocalDate date = MonthDay.parse("--" + day).atYear(y);
                if (!dates.isEmpty() && date.isBefore(dates.get(dates.size() - 1))) {
                    date = date.plusYears(1);
                    y++;
                }
                dates.add(date);
            }
            if (!today.isAfter(dates.get(dates.size() - 1))) {
                return dates;
            }
        }
    }

    /**
     * Where today is in the round, as ScoreActivity draws it: position "0" before the first date,
     * "k+2" with the share of days gone in the segment from date k to date k+1, and the date
     * count + 1 from the last date on.
     */
    static JSONObject period(List<LocalDate> dates, LocalDate today) {
        JSONObject at = new JSONObject(true);
        String position = String.valueOf(dates.size() + 1);
        double percent = 0;
        if (today.isBefore(dates.get(0))) {
            position = "0";
        }
        for (int k = 0; k + 1 < dates.size(); k++) {
            if (!today.isBefore(dates.get(k)) && today.isBefore(dates.get(k + 1))) {
                position = String.valueOf(k + 2);
                percent = (double) ChronoUnit.DAYS.between(dates.get(k), today)
                        / ChronoUnit.DAYS.between(dates.get(k), dates.get(k + 1));
            }
        }
        at.put("position", position);
        at.put("percent", String.format(Locale.ROOT, "%.2f", percent));
        return at;
    }

    /** GET /user/wish: the caller's wish list; with university_id, adds the university to it first. */
    static void wish(Call call) throws IOException {
        Store store = call.store;
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        String id = call.param("university_id");
        JSONArray list = new JSONArray();
        synchronized (store) {
            JSONArray wishes = wishes(store, call.uid());
            if (id != null) {
                if (!store.universities.containsKey(id)) {
                    call.fail("404", "没有这所院校");
                    return;
                }
                if (!wishes.contains(id)) {
                    wishes.add(id);
                }
            }
            for (Object wished : wishes) {
                JSONObject u = store.universities.get(String.valueOf(wished));
                if (u != null) {
                    list.add(AbroadEndpoints.pick(u, "university_id", "university_en_name", "university_ch_name",
                            "university_a_word", "university_ranking", "university_place", "photo_url", "click_num"));
                }
            }
        }
        call.ok(list);
    }

    /** PUT /user/wish?university_id= on the wish host: takes the university off the caller's list. */
    static void unwish(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        synchronized (call.store) {
            wishes(call.store, call.uid()).remove(call.param("university_id"));
        }
        call.ok(null);
    }

    /**
     * GET /community/universityposts?university_id=&page=: the community posts about the university
     * (its id in their school_id), newest first, PAGE_SIZE a page, as the feeds' cards show them.
     */
    static void posts(Call call) throws IOException {
        Store store = call.store;
        String id = call.param("university_id");
        int page = Math.max(1, AbroadEndpoints.number(String.valueOf(call.param("page"))));
        List<JSONObject> about = store.posts(post -> Arrays.asList(post.getString("school_id").split(",")).contains(id));
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (JSONObject post : about.subList(Math.min(about.size(), (page - 1) * PAGE_SIZE),
                    Math.min(about.size(), page * PAGE_SIZE))) {
                list.add(store.card(post, call.uid()));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total_page", String.valueOf(Math.max(1, (about.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        data.put("list", list);
        call.ok(data);
    }
}
