/*
 * Bean whose field names match the reply's JSON keys, with plain getters and setters; status_code
 * is an int while the ban flag stays a string.
 */
package com.velvora.baselib.core.base;

/**
 * Common reply envelope: status_code (200 = success), msg and the optional is_community_banned
 * flag ("0"/"1").
 */
public class BaseResponse {

    private int status_code;

    private String msg;

    /**
     * Stays null unless a setter or the parser fills it.
     */
    private String is_community_banned;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIs_community_banned() {
        return is_community_banned;
    }

    public void setIs_community_banned(String is_community_banned) {
        this.is_community_banned = is_community_banned;
    }
}
