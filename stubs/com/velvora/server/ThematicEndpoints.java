// Part of the server stand-in (see ServerStandIn): thematics on the community host — a selection of
// posts, a vote (each user's choices stored, percentages counted from them) and a chat (paged chats,
// sending, deleting one's own, likes). Data in Store's thematic block (thematic.json).
package com.velvora.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

class ThematicEndpoints {
    /** Rows a page of chats, messages and post lists carries, as the app's lists expect. */
    static final int PAGE_SIZE = 20;
    /** What every thematic's header carries. */
    private static final String[] HEADER = {"thematic_id", "title", "browse_num", "synopsis", "android_img"};

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.COMMUNITY, "/thematic/choiceness", ThematicEndpoints::choiceness);
        server.on(ServerStandIn.COMMUNITY, "/thematic/votes", ThematicEndpoints::votes);
        server.on(ServerStandIn.COMMUNITY, "/thematic/thematic", ThematicEndpoints::thematic);
        server.on(ServerStandIn.COMMUNITY, "/thematic/chats", ThematicEndpoints::chats);
        server.on(ServerStandIn.COMMUNITY, "/thematic/praise", ThematicEndpoints::praise);
    }

    /** GET /thematic/choiceness?thematic_id=: the selection's header and its posts that still stand. */
    static void choiceness(Call call) throws IOException {
        browse(call, "1", (t, data) -> {
            JSONArray posts = new JSONArray();
            for (JSONObject picked : Store.list(t, "posts")) {
                JSONObject post = call.store.posts.get(picked.getString("post_id"));
                if (post != null) {
                    JSONArray images = post.getJSONArray("images");
                    posts.add(row("post_id", post.getString("post_id"), "title", post.getString("title"),
                            "browse_num", picked.getString("browse_num"), "image", images.isEmpty() ? "" : images.getString(0)));
                }
            }
            data.put("thematic_type", "1");
            data.put("thematic_num", String.valueOf(posts.size()));
            data.put("posts", posts);
        });
    }

    /**
     * GET /thematic/votes?thematic_id=: the options with the caller's choices and each option's share
     * of the voters (vote_state "0" open, "1" voted, "2" ended). POST (thematic_id, thematic_vote_id
     * "id1,id2") stores the caller's choices once; a second vote is refused with its reason.
     */
    static void votes(Call call) throws IOException {
        if ("POST".equals(call.method())) {
            if (!call.loggedIn()) {
                call.fail("401", "请先登录");
                return;
            }
            String ids = call.param("thematic_vote_id");
            List<String> chosen = ids == null || ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
            String refused = call.store.chooseOptions(call.param("thematic_id"), call.uid(), chosen);
            if (refused != null) {
                call.fail("403", refused);
                return;
            }
            call.ok(row("state", "1"));
            return;
        }
        browse(call, "2", (t, data) -> {
            JSONObject choices = t.getJSONObject("choices");
            JSONArray mine = call.loggedIn() ? choices.getJSONArray(call.uid()) : null;
            JSONArray options = new JSONArray();
            for (JSONObject option : Store.list(t, "options")) {
                String id = option.getString("thematic_vote_id");
                int votes = 0;
                for (Object one : choices.values()) {
                    votes += ((JSONArray) one).contains(id) ? 1 : 0;
                }
                options.add(row("thematic_vote_id", id, "content", option.getString("content"),
                        "is_choice", mine != null && mine.contains(id) ? "1" : "0",
                        "vote_percent", String.valueOf(choices.isEmpty() ? 0 : Math.round(votes * 100f / choices.size()))));
            }
            data.put("thematic_num", String.valueOf(choices.size()));
            data.put("vote_state", "1".equals(t.getString("is_end")) ? "2" : mine != null ? "1" : "0");
            data.put("vote_type", t.getString("vote_type"));
            data.put("thematic_vote", options);
        });
    }

    /** GET /thematic/thematic?thematic_id=: a chat's header, thematic_num its number of chats. */
    static void thematic(Call call) throws IOException {
        browse(call, "3", (t, data) -> data.put("thematic_num", String.valueOf(t.getJSONArray("chats").size())));
    }

    /** Answers with the header of the thematic of that type, its browse count up by one, filled in by fill. */
    private static void browse(Call call, String type, BiConsumer<JSONObject, JSONObject> fill) throws IOException {
        JSONObject data;
        synchronized (call.store) {
            JSONObject t = call.store.browseThematic(call.param("thematic_id"), type);
            if (t == null) {
                call.fail("404", "专题不存在");
                return;
            }
            data = AbroadEndpoints.pick(t, HEADER);
            fill.accept(t, data);
        }
        call.ok(data);
    }

    /**
     * GET /thematic/chats?thematic_id=&page=: the chats newest first, with totle_page (so named by the
     * app); POST (thematic_id, content) adds the caller's chat; DELETE ?thematic_chat_id= removes it.
     */
    static void chats(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        if ("DELETE".equals(call.method())) {
            if (!call.store.deleteChat(call.param("thematic_chat_id"), call.uid())) {
                call.fail("403", "只能删除自己的发言");
                return;
            }
            call.ok(row("state", "1"));
            return;
        }
        synchronized (call.store) {
            JSONObject t = call.store.thematic(call.param("thematic_id"), "3");
            String content = call.param("content");
            if (t == null) {
                call.fail("404", "专题不存在");
            } else if (!"POST".equals(call.method())) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject chat : Store.list(t, "chats")) {
                    rows.add(0, chat(call, chat));
                }
                call.ok(page(call, rows, "totle_page"));
            } else if (content == null || content.trim().isEmpty()) {
                call.fail("400", "发言内容不能为空");
            } else {
                JSONObject chat = call.store.addChat(t, call.uid(), content);
                call.ok(row("state", "1", "thematic_chat_id", chat.getString("thematic_chat_id")));
            }
        }
    }

    /** POST /thematic/praise (thematic_chat_id) likes a chat, DELETE ?thematic_chat_id= takes it back. */
    static void praise(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        JSONObject chat = call.store.praise(call.param("thematic_chat_id"), call.uid(), "POST".equals(call.method()));
        if (chat == null) {
            call.fail("404", "发言不存在");
            return;
        }
        synchronized (call.store) {
            call.ok(row("state", "1", "vote_num", String.valueOf(chat.getJSONArray("praisers").size())));
        }
    }

    private static JSONObject chat(Call call, JSONObject chat) {
        JSONObject author = call.store.users.getOrDefault(chat.getString("u_id"), new JSONObject());
        JSONArray praisers = chat.getJSONArray("praisers");
        return row("thematic_chat_id", chat.getString("thematic_chat_id"), "u_id", chat.getString("u_id"),
                "nick_name", author.getString("nick_name"), "photo", author.getString("head_url") == null ? "" : author.getString("head_url"),
                "content", chat.getString("content"), "vote_num", String.valueOf(praisers.size()),
                "is_vote", praisers.contains(call.uid()) ? "1" : "0");
    }

    /** One page (page, 1-based) of the rows with their page count under totalKey (at least 1). */
    static JSONObject page(Call call, List<JSONObject> rows, String totalKey) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException e) {
            // no page: the first
        }
        JSONObject data = new JSONObject(true);
        data.put(totalKey, String.valueOf(Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        data.put("list", new JSONArray(new ArrayList<Object>(
                rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE)))));
        return data;
    }

    /** An ordered object of the key/value pairs. */
    static JSONObject row(Object... pairs) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            out.put((String) pairs[i], pairs[i + 1]);
        }
        return out;
    }
}
