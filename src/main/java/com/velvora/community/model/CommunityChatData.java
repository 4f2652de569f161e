/*
 * One page of topic discussion entries plus the page count.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 话题讨论列表数据
 */
public class CommunityChatData {
    /**
     * Named totle_page here, while the other page classes use total_page, so code reading this
     * type must call getTotle_page.
     */
    private String totle_page;
    private List<CommunityChatBean> list;

    public String getTotle_page() {
        return totle_page;
    }

    public void setTotle_page(String totle_page) {
        this.totle_page = totle_page;
    }

    public List<CommunityChatBean> getList() {
        return list;
    }

    public void setList(List<CommunityChatBean> list) {
        this.list = list;
    }
}
