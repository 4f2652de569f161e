/*
 * Wraps a single ZanData and, unlike ZanListResponse, has no status_code.
 */
package com.velvora.community.model;

/**
 * 点赞返回
 */
public class ZanResponse {
    private ZanData data;

    public ZanData getData() {
        return data;
    }

    public void setData(ZanData data) {
        this.data = data;
    }
}
