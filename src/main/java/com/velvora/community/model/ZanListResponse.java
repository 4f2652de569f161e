/*
 * Pairs a String status_code with a ZanListData payload, the same shape as ThematicSiftResponse;
 * neither field is checked.
 */
package com.velvora.community.model;

/**
 * 点赞用户列表
 */
public class ZanListResponse {
    private String status_code;
    private ZanListData data;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public ZanListData getData() {
        return data;
    }

    public void setData(ZanListData data) {
        this.data = data;
    }
}
