/*
 * Top-level comment-list reply: a status code string and the page data beside it.
 */
package com.velvora.community.model;

/**
 * 评论列表
 */
public class CommentListResponse {
    /**
     * Kept as text; nothing here checks its value.
     */
    private String status_code;
    private CommentData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public CommentData getData() {
        return data;
    }

    public void setData(CommentData data) {
        this.data = data;
    }
}
