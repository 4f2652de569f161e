/*
 * Top-level reply for a user's post list: a status code and one page of posts.
 */
package com.velvora.community.model;

/**
 * 用户帖子列表
 */
public class ProfilePostResponse {
    /**
     * Status kept as text; this class never checks it.
     */
    private String status_code;
    private ProfilePostData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public ProfilePostData getData() {
        return data;
    }

    public void setData(ProfilePostData data) {
        this.data = data;
    }
}
