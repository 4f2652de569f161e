/*
 * A user's profile as three strings, each with a getter and setter: nickname, head image address
 * and certified flag.
 */
package com.velvora.community.model;

/**
 * 用户资料
 */
public class ProfileData {
    private String nick_name;
    /**
     * Named head_url, while the post and comment classes use photo, so any mapping between them
     * must bridge the two names.
     */
    private String head_url;
    private String is_certified;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }
}
