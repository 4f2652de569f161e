/*
 * Holds the state and comment_id Strings carried by a ZanResponse. Both stay null until set, and
 * neither is parsed here.
 */
package com.velvora.community.model;

/**
 * 点赞返回数据
 */
public class ZanData {
    private String state;
    private String comment_id;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
