/*
 * Reply wrapper holding one community information object and no status code field.
 */
package com.velvora.community.model;

/**
 * 社区信息返回
 */
public class CommunityResponse {
    private CommunityBean data;

    public CommunityBean getData() {
        return data;
    }

    public void setData(CommunityBean data) {
        this.data = data;
    }
}
