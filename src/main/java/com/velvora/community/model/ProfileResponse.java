/*
 * Top-level profile reply: a status code string and the profile data.
 */
package com.velvora.community.model;

/**
 * 用户资料返回
 */
public class ProfileResponse {
    /**
     * Kept as text; nothing here checks it.
     */
    private String status_code;
    private ProfileData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public ProfileData getData() {
        return data;
    }

    public void setData(ProfileData data) {
        this.data = data;
    }
}
