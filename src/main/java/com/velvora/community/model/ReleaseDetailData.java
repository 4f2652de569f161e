/*
 * A released post, extending CommunityNewsBean with a type, a topic id, a comment time and a show
 * flag.
 */
package com.velvora.community.model;

/**
 * 我发布的帖子
 */
public class ReleaseDetailData extends CommunityNewsBean {
    /**
     * Type string whose values this class does not check.
     */
    private String type;
    private String thematic_id;
    private String comment_time;
    /**
     * Has the same name as PostBean's field but is declared separately, since both classes
     * subclass CommunityNewsBean directly.
     */
    private String post_is_show;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThematic_id() {
        return thematic_id;
    }

    public void setThematic_id(String thematic_id) {
        this.thematic_id = thematic_id;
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
