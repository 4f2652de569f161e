/*
 * Wraps the List of ZanListBean entries; the setter keeps the given list itself.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 点赞用户列表数据
 */
public class ZanListData {
    private List<ZanListBean> list;

    public List<ZanListBean> getList() {
        return list;
    }

    public void setList(List<ZanListBean> list) {
        this.list = list;
    }
}
