/*
 * Immutable event about one post, with two constructors. One carries the comment count, vote count
 * and vote flag; the other only marks whether the post was deleted.
 */
package com.velvora.community.model;

/**
 * 帖子详情页返回时同步列表的事件 (EventBus)
 */
public class PostInfoEvent {
    private String comment_num;
    private String vote_num;
    private String post_id;
    private String is_vote;
    private boolean isDelete;

    /**
     * isDelete stays false on this path.
     */
    public PostInfoEvent(String comment_num, String vote_num, String post_id, String is_vote) {
        this.comment_num = comment_num;
        this.vote_num = vote_num;
        this.post_id = post_id;
        this.is_vote = is_vote;
    }

    /**
     * Leaves the counts and vote flag null, so receivers check isDelete before reading them.
     */
    public PostInfoEvent(String post_id, boolean isDelete) {
        this.post_id = post_id;
        this.isDelete = isDelete;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getVote_num() {
        return vote_num;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getIs_vote() {
        return is_vote;
    }

    public boolean isDelete() {
        return isDelete;
    }
}
