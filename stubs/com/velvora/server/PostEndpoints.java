// Part of the server stand-in (see ServerStandIn): one post on the community host — its page (the
// post, the users who liked it, its comments with their replies, paged), favourites, reports,
// comments and replies, deleting one's own comment or post, and a new post sent as a multipart
// form with its pictures (kept as uploads and served back from the image host).
package com.velvora.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class PostEndpoints {
    /** Pictures a post may carry (image[0] to image[8]). */
    static final int MAX_PICTURES = 9;

    static void register(ServerStandIn server) {
        server.on(ServerStandIn.COMMUNITY, "/community/tagpost", PostEndpoints::detail);
        server.on(ServerStandIn.COMMUNITY, "/community/voteuserphoto", PostEndpoints::voters);
        server.on(ServerStandIn.COMMUNITY, "/community/tagcomment",
                call -> { if ("DELETE".equals(call.method())) deleteComment(call); else comments(call); });
        server.on(ServerStandIn.COMMUNITY, "/community/favorite", PostEndpoints::favourite);
        server.on(ServerStandIn.COMMUNITY, "/community/report", PostEndpoints::report);
        server.on(ServerStandIn.COMMUNITY, "/community/comment", PostEndpoints::comment);
        server.on(ServerStandIn.COMMUNITY, "/community/tagposts",
                call -> { if ("DELETE".equals(call.method())) deletePost(call); else newPost(call); });
    }

    /** GET /community/tagpost?post_id=: the post for the caller, with is_vote and is_favorite. */
    static void detail(Call call) throws IOException {
        if (signedIn(call)) {
            JSONObject post = call.store.postDetail(call.param("post_id"), call.uid());
            answer(call, post, post != null);
        }
    }

    /** GET /community/voteuserphoto?post_id=: the users who liked it, the latest first. */
    static void voters(Call call) throws IOException {
        if (signedIn(call)) {
            JSONArray list = call.store.voters(call.param("post_id"));
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            answer(call, data, list != null);
        }
    }

    /** GET /community/tagcomment?post_id=&page=N: a page of the comments, the newest first, each with its replies. */
    static void comments(Call call) throws IOException {
        if (signedIn(call)) {
            List<JSONObject> comments = call.store.comments(call.param("post_id"));
            if (comments == null) {
                call.fail("404", "帖子不存在");
                return;
            }
            int page = Math.max(1, CommunityEndpoints.number(call.param("page")));
            int size = CommunityEndpoints.PAGE_SIZE;
            JSONObject data = new JSONObject(true);
            data.put("total_page", String.valueOf(Math.max(1, (comments.size() + size - 1) / size)));
            data.put("list", comments.subList(Math.min(comments.size(), (page - 1) * size), Math.min(comments.size(), page * size)));
            call.ok(data);
        }
    }

    /** POST /community/favorite (post_id) keeps the post, DELETE /community/favorite?post_id= lets it go. */
    static void favourite(Call call) throws IOException {
        if (signedIn(call)) {
            answer(call, CommunityEndpoints.state(), call.store.favourite(call.param("post_id"), call.uid(), "POST".equals(call.method())));
        }
    }

    /** POST /community/report (post_id): records the report. */
    static void report(Call call) throws IOException {
        if (signedIn(call)) {
            answer(call, CommunityEndpoints.state(), call.store.report(call.param("post_id"), call.uid()));
        }
    }

    /**
     * POST /community/comment (post_id, content, comment_user_id, comment_floor_id): a comment, or
     * with a floor other than "0" a reply under that comment to comment_user_id. Empty content is refused.
     */
    static void comment(Call call) throws IOException {
        if (!signedIn(call)) {
            return;
        }
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            call.fail("400", "评论内容不能为空");
            return;
        }
        String id = call.store.addComment(call.param("post_id"), call.uid(), content,
                call.param("comment_user_id"), call.param("comment_floor_id"));
        JSONObject data = CommunityEndpoints.state();
        data.put("comment_id", id);
        answer(call, data, id != null);
    }

    /** DELETE /community/tagcomment?comment_id=: deletes the caller's own comment or reply. */
    static void deleteComment(Call call) throws IOException {
        if (signedIn(call)) {
            answer(call, CommunityEndpoints.state(), call.store.deleteComment(String.valueOf(call.param("comment_id")), call.uid()));
        }
    }

    /** DELETE /community/tagposts?post_id=: deletes the caller's own post. */
    static void deletePost(Call call) throws IOException {
        if (signedIn(call)) {
            answer(call, CommunityEndpoints.state(), call.store.deletePost(call.param("post_id"), call.uid()));
        }
    }

    /**
     * POST /community/tagposts (multipart: tags_id as a JSON array of ids, title, content,
     * university_id, pictures image[0]...): a new post by the caller; answers it with its pictures' addresses.
     */
    static void newPost(Call call) throws IOException {
        if (!signedIn(call)) {
            return;
        }
        String content = field(call, "content");
        if (content.trim().isEmpty()) {
            call.fail("400", "内容不能为空");
            return;
        }
        String tags = field(call, "tags_id");
        List<byte[]> pictures = new ArrayList<>();
        for (int i = 0; i < MAX_PICTURES; i++) {
            byte[] picture = ProfileEndpoints.part(call, "image[" + i + "]");
            if (picture != null && picture.length > 0) {
                pictures.add(picture);
            }
        }
        call.ok(call.store.addPost(call.uid(), field(call, "title"), content,
                tags.isEmpty() ? new ArrayList<>() : JSON.parseArray(tags, String.class), field(call, "university_id"), pictures));
    }

    /** A text field of the multipart form, or "". */
    private static String field(Call call, String name) {
        byte[] value = ProfileEndpoints.part(call, name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** True with a session; else answers that the caller must sign in. */
    private static boolean signedIn(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
        }
        return call.loggedIn();
    }

    /** The data when found, else "not found" (no such post, or not the caller's). */
    private static void answer(Call call, Object data, boolean found) throws IOException {
        if (found) {
            call.ok(data);
        } else {
            call.fail("404", "帖子或评论不存在");
        }
    }
}
