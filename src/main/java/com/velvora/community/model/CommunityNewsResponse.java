/*
 * Top-level post-list reply: a status code string and one page of posts with its page count.
 */
package com.velvora.community.model;

/**
 * 帖子列表
 */
public class CommunityNewsResponse {
    /**
     * Kept as text; this class never checks it.
     */
    private String status_code;
    private CommunityNewsListData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public CommunityNewsListData getData() {
        return data;
    }

    public void setData(CommunityNewsListData data) {
        this.data = data;
    }
}
