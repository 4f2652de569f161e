/*
 * Top-level reply for topic discussion lists: a status code and one page of entries.
 */
package com.velvora.community.model;

/**
 * 话题讨论列表
 */
public class CommunityChatResponse {
    /**
     * Status kept as a string; nothing here compares it.
     */
    private String status_code;
    private CommunityChatData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public CommunityChatData getData() {
        return data;
    }

    public void setData(CommunityChatData data) {
        this.data = data;
    }
}
