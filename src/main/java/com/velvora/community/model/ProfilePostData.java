/*
 * One page of a user's posts as PostBean entries, plus the total page count as text.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 用户帖子列表数据
 */
public class ProfilePostData {
    /**
     * Page count kept as a string.
     */
    private String total_page;
    private List<PostBean> list;

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public List<PostBean> getList() {
        return list;
    }

    public void setList(List<PostBean> list) {
        this.list = list;
    }
}
