/*
 * Pairs a status code, kept as a String, with a ThematicSiftData payload. Either field can be
 * null, since the class checks nothing and sets no defaults.
 */
package com.velvora.community.model;

/**
 * 话题精选返回
 */
public class ThematicSiftResponse {
    private String status_code;
    private ThematicSiftData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public ThematicSiftData getData() {
        return data;
    }

    public void setData(ThematicSiftData data) {
        this.data = data;
    }
}
