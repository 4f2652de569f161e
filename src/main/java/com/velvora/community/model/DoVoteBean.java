/*
 * Vote reply wrapper that holds one ZanData payload and no status field.
 */
package com.velvora.community.model;

/**
 * 话题投票返回
 */
public class DoVoteBean {
    private ZanData data;

    public ZanData getData() {
        return data;
    }

    public void setData(ZanData data) {
        this.data = data;
    }
}
