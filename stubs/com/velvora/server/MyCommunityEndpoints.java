// Part of the server stand-in (see ServerStandIn): the signed-in user's own community pages on the
// community host — what others did to their posts and chats, their posts and chats, their
// favourites — and another user's profile (user API host) and posts.
package com.velvora.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class MyCommunityEndpoints {

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.COMMUNITY, "/community/mymessage", MyCommunityEndpoints::myMessages);
        server.on(ServerStandIn.COMMUNITY, "/community/myposts", MyCommunityEndpoints::myPosts);
        server.on(ServerStandIn.COMMUNITY, "/community/myfavorites",
                call -> posts(call, call.uid(), p -> p.getJSONArray("favourites").contains(call.uid())));
        server.on(ServerStandIn.COMMUNITY, "/community/userpost",
                call -> posts(call, call.param("user_id"), p -> p.getString("u_id").equals(call.param("user_id"))));
        server.on(ServerStandIn.USER_API, "/user/profile", MyCommunityEndpoints::profile);
    }

    /**
     * GET /community/mymessage?page=: newest first, the likes of the user's posts and chats and the
     * selections that took a post (from the notifications), and the comments and replies others
     * wrote under the user's posts.
     */
    static void myMessages(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        List<JSONObject> rows = new ArrayList<>();
        synchronized (call.store) {
            for (JSONObject n : call.store.notifications) {
                if (call.uid().equals(n.getString("uid")) && !"2".equals(n.getString("type"))) {
                    String postId = n.getString("post_id");
                    JSONObject post = call.store.posts.get(postId);
                    boolean shown = "1".equals(n.getString("type")) ? post != null
                            : call.store.thematics.containsKey(n.getString("thematic_id"));
                    rows.add(message(call, n.getString("from_uid"), n.getString("type"), postId, n.getString("thematic_id"),
                            n.getString("title"), n.getString("message"), n.getString("add_time"), shown));
                }
            }
            for (JSONObject post : call.store.posts(p -> call.uid().equals(p.getString("u_id")))) {
                comments(call, post, post.getJSONArray("comments"), rows);
            }
        }
        rows.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        call.ok(ThematicEndpoints.page(call, rows, "total_page"));
    }

    private static void comments(Call call, JSONObject post, JSONArray comments, List<JSONObject> rows) {
        for (int i = 0; comments != null && i < comments.size(); i++) {
            JSONObject c = comments.getJSONObject(i);
            if (!call.uid().equals(c.getString("u_id"))) {
                rows.add(message(call, c.getString("u_id"), "2", post.getString("post_id"), "",
                        post.getString("title"), c.getString("content"), c.getString("add_time"), true));
            }
            comments(call, post, c.getJSONArray("comments"), rows);
        }
    }

    private static JSONObject message(Call call, String from, String type, String postId, String thematicId,
                                      String title, String message, String time, boolean shown) {
        JSONObject who = call.store.users.getOrDefault(from, new JSONObject());
        return ThematicEndpoints.row("post_id", postId, "type", type, "thematic_id", thematicId, "title", title,
                "message", message, "nick_name", who.getString("nick_name"), "photo", who.getString("head_url"),
                "u_id", from, "is_certified", who.getString("is_certified"), "is_show", "1",
                "post_is_show", shown ? "1" : "0", "add_time", time);
    }

    /** GET /community/myposts?page=: the user's posts (type "1") and chats (type "3"), newest first. */
    static void myPosts(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        List<JSONObject> rows = new ArrayList<>();
        synchronized (call.store) {
            for (JSONObject post : call.store.posts(p -> call.uid().equals(p.getString("u_id")))) {
                JSONObject row = shown(call.store.card(post, call.uid()));
                row.put("type", "1");
                row.put("thematic_id", "");
                rows.add(row);
            }
            JSONObject me = call.store.user(call.uid());
            for (JSONObject t : call.store.thematics.values()) {
                for (JSONObject chat : Store.list(t, "chats")) {
                    if (call.uid().equals(chat.getString("u_id"))) {
                        JSONArray praisers = chat.getJSONArray("praisers");
                        rows.add(shown(ThematicEndpoints.row("post_id", "", "type", "3", "thematic_id", t.getString("thematic_id"),
                                "title", t.getString("title"), "content", chat.getString("content"), "images", new JSONArray(),
                                "hashtag", new JSONArray(), "nick_name", me.getString("nick_name"), "photo", me.getString("head_url"),
                                "u_id", call.uid(), "is_certified", me.getString("is_certified"),
                                "is_vote", praisers.contains(call.uid()) ? "1" : "0", "vote_num", String.valueOf(praisers.size()),
                                "comment_num", "0", "add_time", chat.getString("add_time"))));
                    }
                }
            }
        }
        rows.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        call.ok(ThematicEndpoints.page(call, rows, "total_page"));
    }

    /** GET /community/myfavorites?page= and /community/userpost?user_id=&page=: those posts as cards, newest first. */
    static void posts(Call call, String owner, java.util.function.Predicate<JSONObject> which) throws IOException {
        if (owner == null) {
            call.fail("401", "请先登录");
            return;
        }
        List<JSONObject> rows = new ArrayList<>();
        synchronized (call.store) {
            for (JSONObject post : call.store.posts(which)) {
                rows.add(shown(call.store.card(post, call.uid())));
            }
        }
        call.ok(ThematicEndpoints.page(call, rows, "total_page"));
    }

    private static JSONObject shown(JSONObject row) {
        row.put("comment_time", "");
        row.put("post_is_show", "1");
        return row;
    }

    /** GET /user/profile?user_id= (user API host): that user's name, avatar and badge. */
    static void profile(Call call) throws IOException {
        JSONObject user = call.store.user(call.param("user_id"));
        if (user == null) {
            call.fail("404", "用户不存在");
            return;
        }
        synchronized (call.store) {
            call.ok(AbroadEndpoints.pick(user, "nick_name", "head_url", "is_certified"));
        }
    }
}
