/*
 * Holds the list of tags from a tag list reply; the list starts null.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 标签列表数据
 */
public class HotTagsData {
    private List<HashTagBean> list;

    public List<HashTagBean> getList() {
        return list;
    }

    public void setList(List<HashTagBean> list) {
        this.list = list;
    }
}
