/*
 * Top-level tag-list reply: a status code string and the tag list data.
 */
package com.velvora.community.model;

/**
 * 标签列表
 */
public class HotTagsResponse {
    /**
     * Kept as text; nothing here compares it.
     */
    private String status_code;
    private HotTagsData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public HotTagsData getData() {
        return data;
    }

    public void setData(HotTagsData data) {
        this.data = data;
    }
}
