/*
 * Vote information reply: a status code string and a ThematicVoteData payload.
 */
package com.velvora.community.model;

/**
 * 话题投票信息返回
 */
public class ThemaicVoteResponse {
    /**
     * Kept as text; nothing here compares it.
     */
    private String status_code;
    private ThematicVoteData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public ThematicVoteData getData() {
        return data;
    }

    public void setData(ThematicVoteData data) {
        this.data = data;
    }
}
