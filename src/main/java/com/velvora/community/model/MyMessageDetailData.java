/*
 * One received message as flat string fields with getters and setters. It holds a type string, the
 * post and topic ids it points to, a title and message text, the sender's nickname, photo, id and
 * certified flag, two show flags and a time. Every value stays a string, and none is checked or
 * converted here.
 */
package com.velvora.community.model;

/**
 * 收到的消息
 */
public class MyMessageDetailData {
    private String post_id;
    /**
     * Type code kept as text; this class does not define or check its values.
     */
    private String type;
    /**
     * Kept separately from post_id; either can be null, because both fields start null until they
     * are set.
     */
    private String thematic_id;
    private String title;
    private String message;
    private String nick_name;
    private String photo;
    private String u_id;
    private String is_certified;
    /**
     * is_show and post_is_show are independent string fields; setting one leaves the other
     * unchanged.
     */
    private String is_show;
    private String post_is_show;
    /**
     * Time kept as text with no parsing, so ordering by it needs conversion in the caller.
     */
    private String add_time;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThematic_id() {
        return thematic_id;
    }

    public void setThematic_id(String thematic_id) {
        this.thematic_id = thematic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getPost_is_show() {
        return post_is_show;
    }

    public void setPost_is_show(String post_is_show) {
        this.post_is_show = post_is_show;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
