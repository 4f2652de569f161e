// Part of the server stand-in (see ServerStandIn): the servers' data, in memory, seeded from the
// JSON files in stubs/com/velvora/server/data (universities, rankings, curated lists, ads, app
// versions, users and sessions, notifications, university details, community posts, thematics) and changed by the requests.
package com.velvora.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Store {
    final Map<String, String> countries = new LinkedHashMap<>();
    final Map<String, JSONObject> universities = new LinkedHashMap<>();
    final List<JSONObject> rankings = new ArrayList<>();
    final List<JSONObject> choiceness = new ArrayList<>();
    final List<JSONObject> ads = new ArrayList<>();
    final JSONObject versions;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final List<JSONObject> notifications = new ArrayList<>();
    final List<JSONObject> clicks = new ArrayList<>();
    /** The verification code last sent to each phone or e-mail. */
    final Map<String, String> codes = new HashMap<>();
    final String agreement;
    private final Set<String> clickKeys = new HashSet<>();
    private String adTimestamp;
    // University detail (UniversityEndpoints): detail seed by university id and application
    // calendars by country id. The posts about a university are community posts (school_id).
    final JSONObject universityDetails;
    final JSONObject timelines;

    // Browsing (BrowseEndpoints): the filter panel's choices, and each hot keyword with how often
    // it was searched.
    final JSONObject filters;
    final Map<String, Integer> hotKeywords = new LinkedHashMap<>();

    Store(Path dataDir) throws IOException {
        JSONObject u = read(dataDir, "universities.json");
        for (JSONObject c : list(u, "countries")) {
            countries.put(c.getString("country_id"), c.getString("name"));
        }
        for (JSONObject one : list(u, "universities")) {
            universities.put(one.getString("university_id"), one);
        }
        filters = u.getJSONObject("filters");
        u.getJSONObject("hot_keywords").forEach((word, count) -> hotKeywords.put(word, (Integer) count));
        rankings.addAll(list(read(dataDir, "rankings.json"), "rankings"));
        choiceness.addAll(list(read(dataDir, "choiceness.json"), "choiceness"));
        ads.addAll(list(read(dataDir, "ads.json"), "ads"));
        versions = read(dataDir, "versions.json");
        JSONObject u2 = read(dataDir, "users.json");
        for (JSONObject user : list(u2, "users")) {
            users.put(user.getString("uid"), user);
        }
        agreement = u2.getString("agreement");
        notifications.addAll(list(read(dataDir, "notifications.json"), "notifications"));
        profileOptions = read(dataDir, "profile.json");
        adTimestamp = String.valueOf(System.currentTimeMillis());
        JSONObject details = read(dataDir, "university_details.json");
        timelines = details.getJSONObject("timelines");
        universityDetails = details.getJSONObject("details");
        loadCommunity(dataDir);
        loadThematics(dataDir);
    }

    /** Reads data/NAME from the directory, or from the class path when the directory lacks it. */
    private static JSONObject read(Path dir, String name) throws IOException {
        Path file = dir.resolve(name);
        String text;
        if (Files.isRegularFile(file)) {
            text = Files.readString(file, StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("data/" + name)) {
                if (in == null) {
                    throw new IOException("seed data not found: " + file.toAbsolutePath());
                }
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return JSON.parseObject(text, Feature.OrderedField);
    }

    static List<JSONObject> list(JSONObject from, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray array = from.getJSONArray(key);
        for (int i = 0; array != null && i < array.size(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // Profiles (ProfileEndpoints): the profile form's option lists and the community rules from
    // data/profile.json, uploaded images by path, and the feedback as it arrives.
    final JSONObject profileOptions;
    final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();

    public synchronized void addFeedback(JSONObject one) {
        feedback.add(one);
    }

    /** The feedback received so far, oldest first. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The user id of a live session: the user exists and login_key is his current one. */
    public synchronized String sessionUser(String uid, String loginKey) {
        if (uid == null || loginKey == null || loginKey.isEmpty()) {
            return null;
        }
        JSONObject user = users.get(uid);
        return user != null && loginKey.equals(user.getString("login_key")) ? uid : null;
    }

    public synchronized JSONObject user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    /** The user whose field (phone, email, openid...) has that value, or null. */
    public synchronized JSONObject userBy(String field, String value) {
        for (JSONObject user : users.values()) {
            if (value != null && !value.isEmpty() && value.equals(user.getString(field))) {
                return user;
            }
        }
        return null;
    }

    /** The verification code last sent to the phone or e-mail (and printed to the log), or null. */
    public synchronized String code(String account) {
        return codes.get(account);
    }

    /** A new account with the next user id, no profile and no wishes. */
    public synchronized JSONObject addUser(String nickName, String password) {
        int uid = 10001;
        for (String id : users.keySet()) {
            uid = Math.max(uid, Integer.parseInt(id) + 1);
        }
        JSONObject user = new JSONObject(true);
        user.put("uid", String.valueOf(uid));
        user.put("nick_name", nickName);
        user.put("password", password);
        user.put("is_certified", "0");
        user.put("head_url", "");
        user.put("login_key", "");
        user.put("profile", new JSONObject());
        user.put("wishes", new JSONArray());
        users.put(user.getString("uid"), user);
        return user;
    }

    public synchronized String adTimestamp() {
        return adTimestamp;
    }

    /** Replaces the ad set; the timestamp moves so clients fetch the new list. */
    public synchronized void setAds(List<JSONObject> newAds) {
        ads.clear();
        ads.addAll(newAds);
        adTimestamp = String.valueOf(Math.max(System.currentTimeMillis(), Long.parseLong(adTimestamp) + 1));
    }

    public synchronized List<JSONObject> ads() {
        return new ArrayList<>(ads);
    }

    /** Stores an ad click once per ad_id+user_id+click_time; false when it was already stored. */
    public synchronized boolean addClick(JSONObject click) {
        String key = click.getString("ad_id") + "|" + click.getString("user_id") + "|" + click.getString("click_time");
        if (!clickKeys.add(key)) {
            return false;
        }
        click.put("received_time", now());
        clicks.add(click);
        return true;
    }

    public synchronized List<JSONObject> clicks() {
        return new ArrayList<>(clicks);
    }

    public synchronized int unreadNotifications(String uid) {
        int count = 0;
        for (JSONObject n : notifications) {
            if (uid.equals(n.getString("uid")) && !"1".equals(n.getString("is_read"))) {
                count++;
            }
        }
        return count;
    }

    // ---- The community: posts, tags and their authors (community.json). A post keeps its tag ids
    // (tags_id), related university ids (school_id, "1,3"), image URLs, the uids that liked it
    // (voters) or keep it (favourites), and its comments, each with its replies (comments).

    final Map<String, JSONObject> posts = new LinkedHashMap<>();
    final Map<String, JSONObject> tags = new LinkedHashMap<>();

    private void loadCommunity(Path dataDir) throws IOException {
        JSONObject c = read(dataDir, "community.json");
        for (JSONObject user : list(c, "users")) {
            users.put(user.getString("uid"), user);
        }
        for (JSONObject tag : list(c, "tags")) {
            tags.put(tag.getString("tag_id"), tag);
        }
        for (JSONObject post : list(c, "posts")) {
            posts.put(post.getString("post_id"), post);
        }
    }

    /** The posts that pass the filter, newest first. */
    public synchronized List<JSONObject> posts(Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject post : posts.values()) {
            if (filter.test(post)) {
                out.add(post);
            }
        }
        out.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        return out;
    }

    /** A post as the feeds' cards show it to the viewer (null when logged out): author, counts, is_vote, tags. */
    public synchronized JSONObject card(JSONObject post, String viewer) {
        JSONObject author = users.getOrDefault(post.getString("u_id"), new JSONObject());
        JSONObject card = new JSONObject(true);
        card.put("post_id", post.getString("post_id"));
        card.put("u_id", post.getString("u_id"));
        card.put("nick_name", author.getString("nick_name"));
        card.put("photo", author.getString("head_url"));
        card.put("is_certified", author.getString("is_certified"));
        card.put("title", post.getString("title"));
        card.put("content", post.getString("content"));
        card.put("add_time", post.getString("add_time"));
        card.put("comment_num", String.valueOf(commentCount(post.getJSONArray("comments"))));
        JSONArray voters = post.getJSONArray("voters");
        card.put("vote_num", String.valueOf(voters.size()));
        card.put("is_vote", voters.contains(viewer) ? "1" : "0");
        card.put("images", post.getJSONArray("images"));
        JSONArray hashtag = new JSONArray();
        for (Object id : post.getJSONArray("tags_id")) {
            JSONObject tag = tags.get(id);
            if (tag != null) {
                hashtag.add(tagOf(tag));
            }
        }
        card.put("hashtag", hashtag);
        return card;
    }

    static JSONObject tagOf(JSONObject tag) {
        JSONObject out = new JSONObject(true);
        out.put("tag_id", tag.getString("tag_id"));
        out.put("tag_name", tag.getString("tag_name"));
        return out;
    }

    /** Comments and their replies. */
    static int commentCount(JSONArray comments) {
        int count = comments == null ? 0 : comments.size();
        for (int i = 0; comments != null && i < comments.size(); i++) {
            count += commentCount(comments.getJSONObject(i).getJSONArray("comments"));
        }
        return count;
    }

    /**
     * Adds or removes the user's like; a new like on someone else's post is a notification for its
     * author. False when there is no such post.
     */
    public synchronized boolean vote(String postId, String uid, boolean like) {
        JSONObject post = posts.get(postId);
        if (post == null) {
            return false;
        }
        JSONArray voters = post.getJSONArray("voters");
        if (!like) {
            voters.remove(uid);
        } else if (!voters.contains(uid)) {
            voters.add(uid);
            if (!uid.equals(post.getString("u_id"))) {
                addNotification(post.getString("u_id"), "1", postId, "", post.getString("title"), "赞了你的帖子", uid);
            }
        }
        return true;
    }

    public synchronized void readNotifications(String uid) {
        for (JSONObject n : notifications) {
            if (uid.equals(n.getString("uid"))) {
                n.put("is_read", "1");
            }
        }
    }

    // ---- Thematics (ThematicEndpoints), from thematic.json: selections of posts (thematic_type
    // "1"), votes ("2": options, each user's chosen option ids in choices, is_end) and chats ("3":
    // each chat with the uids that liked it, praisers). A like on someone else's chat is a
    // notification (type "4") for its author; the file also holds seed notifications.

    final Map<String, JSONObject> thematics = new LinkedHashMap<>();

    private void loadThematics(Path dataDir) throws IOException {
        JSONObject t = read(dataDir, "thematic.json");
        for (JSONObject one : list(t, "thematics")) {
            thematics.put(one.getString("thematic_id"), one);
        }
        notifications.addAll(list(t, "notifications"));
    }

    /** The thematic of that type, or null when there is none. */
    public synchronized JSONObject thematic(String id, String type) {
        JSONObject t = id == null ? null : thematics.get(id);
        return t != null && type.equals(t.getString("thematic_type")) ? t : null;
    }

    /** The thematic of that type, its browse count up by one; null when there is none. */
    public synchronized JSONObject browseThematic(String id, String type) {
        JSONObject t = thematic(id, type);
        if (t != null) {
            t.put("browse_num", String.valueOf(t.getIntValue("browse_num") + 1));
        }
        return t;
    }

    /** Stores the user's choice of options; null when stored, else why it was refused. */
    public synchronized String chooseOptions(String thematicId, String uid, List<String> optionIds) {
        JSONObject t = thematic(thematicId, "2");
        if (t == null) {
            return "投票不存在";
        }
        JSONObject choices = t.getJSONObject("choices");
        if ("1".equals(t.getString("is_end"))) {
            return "投票已结束";
        }
        if (choices.containsKey(uid)) {
            return "你已经投过票了";
        }
        Set<String> known = new HashSet<>();
        for (JSONObject option : list(t, "options")) {
            known.add(option.getString("thematic_vote_id"));
        }
        int most = "1".equals(t.getString("vote_type")) ? 1 : 3;
        if (optionIds.isEmpty() || optionIds.size() > most || !known.containsAll(optionIds)) {
            return "请选择投票选项";
        }
        choices.put(uid, new JSONArray(new ArrayList<Object>(optionIds)));
        return null;
    }

    /** The thematic holding that chat, or null. */
    synchronized JSONObject thematicOfChat(String chatId) {
        for (JSONObject t : thematics.values()) {
            for (JSONObject chat : list(t, "chats")) {
                if (chat.getString("thematic_chat_id").equals(chatId)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A new chat by the user, at the end of the thematic's chats. */
    public synchronized JSONObject addChat(JSONObject thematic, String uid, String content) {
        int next = 1;
        for (JSONObject t : thematics.values()) {
            for (JSONObject chat : list(t, "chats")) {
                next = Math.max(next, chat.getIntValue("thematic_chat_id") + 1);
            }
        }
        JSONObject chat = new JSONObject(true);
        chat.put("thematic_chat_id", String.valueOf(next));
        chat.put("u_id", uid);
        chat.put("content", content);
        chat.put("add_time", now());
        chat.put("praisers", new JSONArray());
        thematic.getJSONArray("chats").add(chat);
        return chat;
    }

    /** Removes the user's own chat; false when it is not theirs. */
    public synchronized boolean deleteChat(String chatId, String uid) {
        JSONObject t = thematicOfChat(chatId);
        return t != null && t.getJSONArray("chats").removeIf(
                c -> chatId.equals(((JSONObject) c).getString("thematic_chat_id")) && uid.equals(((JSONObject) c).getString("u_id")));
    }

    /** Adds or removes the user's like of a chat; the chat, or null when there is none. */
    public synchronized JSONObject praise(String chatId, String uid, boolean like) {
        JSONObject t = thematicOfChat(chatId);
        if (t == null) {
            return null;
        }
        JSONObject chat = null;
        for (JSONObject c : list(t, "chats")) {
            if (c.getString("thematic_chat_id").equals(chatId)) {
                chat = c;
            }
        }
        JSONArray praisers = chat.getJSONArray("praisers");
        if (!like) {
            praisers.remove(uid);
        } else if (!praisers.contains(uid)) {
            praisers.add(uid);
            if (!uid.equals(chat.getString("u_id"))) {
                addNotification(chat.getString("u_id"), "4", "", t.getString("thematic_id"), t.getString("title"), "赞了你的发言", uid);
            }
        }
        return chat;
    }

    /** An unread notification for the user (type "1" a like of a post, "4" of a chat) about what "from" did. */
    private void addNotification(String uid, String type, String postId, String thematicId, String title, String message, String from) {
        JSONObject n = new JSONObject(true);
        n.put("notify_id", String.valueOf(notifications.size() + 1));
        n.put("uid", uid);
        n.put("type", type);
        n.put("post_id", postId);
        n.put("thematic_id", thematicId);
        n.put("title", title);
        n.put("message", message);
        n.put("from_uid", from);
        n.put("add_time", now());
        n.put("is_read", "0");
        notifications.add(n);
    }

    // ---- A post's page (PostEndpoints): its detail, likers and comments as the app reads them;
    // favourites, reports, comments and replies, deletions and new posts, all kept in the post
    // records above (a reply names the user it answers in comment_user_id). Reports as they arrive.

    final List<JSONObject> reports = new ArrayList<>();

    /** The post as its page shows it to the viewer (a card with school_id, thematics, is_favorite), or null. */
    public synchronized JSONObject postDetail(String postId, String viewer) {
        JSONObject post = posts.get(postId);
        if (post == null) {
            return null;
        }
        JSONObject detail = card(post, viewer);
        detail.put("school_id", post.getString("school_id"));
        detail.put("thematics", new JSONArray());
        detail.put("is_favorite", post.getJSONArray("favourites").contains(viewer) ? "1" : "0");
        return detail;
    }

    /** The users who liked the post, the latest first (u_id, nick_name, photo), or null without the post. */
    public synchronized JSONArray voters(String postId) {
        JSONObject post = posts.get(postId);
        if (post == null) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (Object uid : post.getJSONArray("voters")) {
            JSONObject voter = new JSONObject(true);
            voter.put("u_id", uid);
            putAuthor(voter, (String) uid);
            list.add(0, voter);
        }
        return list;
    }

    /** The post's comments, the newest first, each with its author and its replies in order; null without the post. */
    public synchronized List<JSONObject> comments(String postId) {
        JSONObject post = posts.get(postId);
        if (post == null) {
            return null;
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = post.getJSONArray("comments").size() - 1; i >= 0; i--) {
            JSONObject comment = commentView(post.getJSONArray("comments").getJSONObject(i), postId);
            JSONArray replies = new JSONArray();
            for (Object reply : comment.getJSONArray("comments")) {
                JSONObject r = commentView((JSONObject) reply, postId);
                JSONObject to = new JSONObject(true);
                to.put("u_id", r.remove("comment_user_id"));
                to.put("nick_name", users.getOrDefault(to.getString("u_id"), new JSONObject()).getString("nick_name"));
                r.put("comment_user", to);
                replies.add(r);
            }
            comment.put("comments", replies);
            out.add(comment);
        }
        return out;
    }

    private JSONObject commentView(JSONObject comment, String postId) {
        JSONObject view = new JSONObject(true);
        view.putAll(comment);
        view.put("post_id", postId);
        putAuthor(view, comment.getString("u_id"));
        view.putIfAbsent("comments", new JSONArray());
        return view;
    }

    private void putAuthor(JSONObject to, String uid) {
        JSONObject author = users.getOrDefault(uid, new JSONObject());
        to.put("nick_name", author.getString("nick_name"));
        to.put("photo", author.getString("head_url"));
        to.put("is_certified", author.getString("is_certified"));
    }

    /**
     * A comment on the post, or with a floor (a comment's id) a reply under it to the user toUid.
     * Returns the new comment's id, or null when there is no such post or floor.
     */
    public synchronized String addComment(String postId, String uid, String content, String toUid, String floorId) {
        JSONObject post = posts.get(postId);
        if (post == null) {
            return null;
        }
        JSONArray into = post.getJSONArray("comments");
        boolean reply = floorId != null && !"0".equals(floorId);
        if (reply) {
            JSONObject floor = null;
            for (int i = 0; i < into.size(); i++) {
                floor = floorId.equals(into.getJSONObject(i).getString("comment_id")) ? into.getJSONObject(i) : floor;
            }
            if (floor == null) {
                return null;
            }
            into = floor.getJSONArray("comments");
        }
        int last = 0;
        for (JSONObject p : posts.values()) {
            for (Object c : p.getJSONArray("comments")) {
                last = Math.max(last, Integer.parseInt(((JSONObject) c).getString("comment_id")));
                for (Object r : ((JSONObject) c).getJSONArray("comments")) {
                    last = Math.max(last, Integer.parseInt(((JSONObject) r).getString("comment_id")));
                }
            }
        }
        JSONObject comment = new JSONObject(true);
        comment.put("comment_id", String.valueOf(last + 1));
        comment.put("u_id", uid);
        comment.put("content", content);
        comment.put("add_time", now());
        if (reply) {
            comment.put("comment_user_id", toUid);
        } else {
            comment.put("comments", new JSONArray());
        }
        into.add(comment);
        return comment.getString("comment_id");
    }

    /** Deletes the user's own comment (with its replies) or reply; false when he has none of that id. */
    public synchronized boolean deleteComment(String commentId, String uid) {
        for (JSONObject post : posts.values()) {
            JSONArray comments = post.getJSONArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JSONArray replies = comments.getJSONObject(i).getJSONArray("comments");
                if (removeOwn(comments, i, commentId, uid)) {
                    return true;
                }
                for (int j = 0; j < replies.size(); j++) {
                    if (removeOwn(replies, j, commentId, uid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean removeOwn(JSONArray list, int i, String commentId, String uid) {
        JSONObject c = list.getJSONObject(i);
        boolean own = commentId.equals(c.getString("comment_id")) && uid.equals(c.getString("u_id"));
        if (own) {
            list.remove(i);
        }
        return own;
    }

    /** Deletes the user's own post; false when he has no post of that id. */
    public synchronized boolean deletePost(String postId, String uid) {
        JSONObject post = posts.get(postId);
        return post != null && uid.equals(post.getString("u_id")) && posts.remove(postId) != null;
    }

    /** Adds or removes the post from the user's favourites; false when there is no such post. */
    public synchronized boolean favourite(String postId, String uid, boolean keep) {
        JSONObject post = posts.get(postId);
        if (post == null) {
            return false;
        }
        JSONArray favourites = post.getJSONArray("favourites");
        favourites.remove(uid);
        if (keep) {
            favourites.add(uid);
        }
        return true;
    }

    /** Records the user's report of a post; false when there is no such post. */
    public synchronized boolean report(String postId, String uid) {
        if (!posts.containsKey(postId)) {
            return false;
        }
        JSONObject report = new JSONObject(true);
        report.put("post_id", postId);
        report.put("uid", uid);
        report.put("add_time", now());
        reports.add(report);
        return true;
    }

    /**
     * A new post by the user under the known ones of the tags, naming the university when given; its
     * pictures are kept as uploads on the image host. Returns it as a card.
     */
    public synchronized JSONObject addPost(String uid, String title, String content, List<String> tagIds,
                                           String universityId, List<byte[]> pictures) {
        int last = 0;
        for (String id : posts.keySet()) {
            last = Math.max(last, Integer.parseInt(id));
        }
        String postId = String.valueOf(last + 1);
        JSONArray images = new JSONArray();
        for (byte[] picture : pictures) {
            String path = "/upload/post_" + postId + "_" + images.size() + ".jpg";
            uploads.put(path, picture);
            images.add("http://img.studyapp.example" + path);
        }
        JSONArray known = new JSONArray();
        for (String id : tagIds) {
            if (tags.containsKey(id) && !known.contains(id)) {
                known.add(id);
            }
        }
        JSONObject post = new JSONObject(true);
        post.put("post_id", postId);
        post.put("u_id", uid);
        post.put("title", title);
        post.put("content", content);
        post.put("add_time", now());
        post.put("images", images);
        post.put("tags_id", known);
        post.put("school_id", universityId);
        post.put("is_recommend", "0");
        post.put("voters", new JSONArray());
        post.put("favourites", new JSONArray());
        post.put("comments", new JSONArray());
        posts.put(postId, post);
        return card(post, uid);
    }
}
