/*
 * Reply wrapper holding one topic and no status code field.
 */
package com.velvora.community.model;

/**
 * 话题返回
 */
public class ThematicResponse {
    private ThematicBean data;

    public ThematicBean getData() {
        return data;
    }

    public void setData(ThematicBean data) {
        this.data = data;
    }
}
