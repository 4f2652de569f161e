/*
 * Top-level post detail reply: a status code string and the detail data.
 */
package com.velvora.community.model;

/**
 * 帖子详情返回
 */
public class PostDetailResponse {
    /**
     * Kept as text; nothing here checks it.
     */
    private String status_code;
    private PostDetailData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public PostDetailData getData() {
        return data;
    }

    public void setData(PostDetailData data) {
        this.data = data;
    }
}
