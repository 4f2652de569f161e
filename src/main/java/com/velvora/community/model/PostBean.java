/*
 * Post row that adds a second nickname field, a comment time and a show flag to everything
 * CommunityNewsBean holds.
 */
package com.velvora.community.model;

/**
 * 帖子
 */
public class PostBean extends CommunityNewsBean {
    /**
     * Separate from the inherited nick_name; the two are set independently and can differ.
     */
    private String nickname;
    private String comment_time;
    private String post_is_show;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getPost_is_show() {
        return post_is_show;
    }

    public void setPost_is_show(String post_is_show) {
        this.post_is_show = post_is_show;
    }
}
