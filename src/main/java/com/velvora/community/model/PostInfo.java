/*
 * Reply to creating a post: a status code and the created post as a CommunityNewsBean.
 */
package com.velvora.community.model;

/**
 * 发帖返回
 */
public class PostInfo {
    /**
     * Kept as text; nothing here checks it.
     */
    private String status_code;
    private CommunityNewsBean data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public CommunityNewsBean getData() {
        return data;
    }

    public void setData(CommunityNewsBean data) {
        this.data = data;
    }
}
