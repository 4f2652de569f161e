// Part of the server stand-in (see ServerStandIn): the community host (community*) — the
// recommend and discover feeds (all posts, or one tag's), hot and other tags, likes, the
// notification badge; and the universities a post names, on the abroad API host.
package com.velvora.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

class CommunityEndpoints {
    /** Posts a feed page carries. */
    static final int PAGE_SIZE = 10;

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.COMMUNITY, "/community/notify", CommunityEndpoints::notifyCount);
        server.on(ServerStandIn.COMMUNITY, "/community/readnotify", CommunityEndpoints::readNotify);
        server.on(ServerStandIn.COMMUNITY, "/community/recommend", CommunityEndpoints::recommend);
        server.on(ServerStandIn.COMMUNITY, "/community/found", CommunityEndpoints::found);
        server.on(ServerStandIn.COMMUNITY, "/community/hottags", call -> tags(call, true));
        server.on(ServerStandIn.COMMUNITY, "/community/tags", call -> tags(call, false));
        server.on(ServerStandIn.COMMUNITY, "/community/vote", CommunityEndpoints::vote);
        server.on(ServerStandIn.ABROAD_API, "/university/relateuniversity", CommunityEndpoints::relateUniversities);
    }

    /** GET /community/notify: the signed-in user's unread notifications; is_login false without a session. */
    static void notifyCount(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        JSONObject data = new JSONObject(true);
        data.put("notify_num", String.valueOf(call.store.unreadNotifications(call.uid())));
        call.ok(data);
    }

    /** POST /community/readnotify: marks all of the user's notifications read. */
    static void readNotify(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        call.store.readNotifications(call.uid());
        call.ok(state());
    }

    /** GET /community/recommend?page=N: the recommended posts, newest first. */
    static void recommend(Call call) throws IOException {
        call.ok(page(call, call.store.posts(p -> "1".equals(p.getString("is_recommend")))));
    }

    /** GET /community/found?page=N[&tags_id=ID]: every post, or one tag's with that tag as data.hashtag. */
    static void found(Call call) throws IOException {
        String tagId = call.param("tags_id");
        if (tagId == null || tagId.isEmpty()) {
            call.ok(page(call, call.store.posts(p -> true)));
            return;
        }
        JSONObject tag = call.store.tags.get(tagId);
        if (tag == null) {
            call.fail("404", "标签不存在");
            return;
        }
        JSONObject data = page(call, call.store.posts(p -> p.getJSONArray("tags_id").contains(tagId)));
        data.put("hashtag", Store.tagOf(tag));
        call.ok(data);
    }

    /** One page (page, 1-based) of the posts as cards for the caller, with total_page (at least 1). */
    static JSONObject page(Call call, List<JSONObject> posts) {
        int page = Math.max(1, number(call.param("page")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
            list.add(call.store.card(posts.get(i), call.uid()));
        }
        JSONObject data = new JSONObject(true);
        data.put("total_page", String.valueOf(Math.max(1, (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        data.put("list", list);
        return data;
    }

    /** GET /community/hottags and /community/tags: the hot tags, or the others. */
    static void tags(Call call, boolean hot) throws IOException {
        JSONArray list = new JSONArray();
        synchronized (call.store) {
            for (JSONObject tag : call.store.tags.values()) {
                if (hot == "1".equals(tag.getString("is_hot"))) {
                    list.add(Store.tagOf(tag));
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        call.ok(data);
    }

    /** POST /community/vote (post_id) likes a post, DELETE /community/vote?post_id= takes it back; data has the new count. */
    static void vote(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        boolean like = "POST".equals(call.method());
        if (!like && !"DELETE".equals(call.method())) {
            call.fail("405", "不支持的请求");
            return;
        }
        String postId = call.param("post_id");
        if (!call.store.vote(postId, call.uid(), like)) {
            call.fail("404", "帖子不存在");
            return;
        }
        JSONObject card;
        synchronized (call.store) {
            card = call.store.card(call.store.posts.get(postId), call.uid());
        }
        JSONObject data = state();
        data.put("vote_num", card.getString("vote_num"));
        data.put("is_vote", card.getString("is_vote"));
        call.ok(data);
    }

    /** GET /university/relateuniversity?university_ids=1,3: those universities' names and logos, in that order. */
    static void relateUniversities(Call call) throws IOException {
        JSONArray data = new JSONArray();
        String ids = call.param("university_ids");
        synchronized (call.store) {
            for (String id : (ids == null ? "" : ids).split(",")) {
                JSONObject u = call.store.universities.get(id.trim());
                if (u != null) {
                    data.add(AbroadEndpoints.pick(u, "university_id", "university_ch_name", "university_logo"));
                }
            }
        }
        call.ok(data);
    }

    static JSONObject state() {
        JSONObject data = new JSONObject(true);
        data.put("state", "1");
        return data;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
