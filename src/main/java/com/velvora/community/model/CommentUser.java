/*
 * User that a reply is addressed to, holding only an id and a nickname, both as strings.
 */
package com.velvora.community.model;

/**
 * 被回复的用户
 */
public class CommentUser {
    private String u_id;
    private String nick_name;

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
