/*
 * Data holder for one comment from a server reply. It has plain private fields, each with a getter
 * and setter, and keeps every value as a string. It also holds the list of replies under the
 * comment.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 评论
 */
public class CommentBean {
    private String comment_id;
    private String u_id;
    private String nick_name;
    private String photo;
    /**
     * Flag kept as text; nothing here parses or checks its value.
     */
    private String is_certified;
    /**
     * Time kept as text; any formatting or comparison happens in the caller.
     */
    private String add_time;
    private String content;
    /**
     * Starts null and nothing here creates an empty list, so callers must check it before
     * iterating.
     */
    private List<ReplyBean> comments;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ReplyBean> getComments() {
        return comments;
    }

    public void setComments(List<ReplyBean> comments) {
        this.comments = comments;
    }
}
