/*
 * One page of comments: the total page count as text and the comments on this page.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 评论列表数据
 */
public class CommentData {
    /**
     * Text, not a number; any arithmetic on it needs a parse first.
     */
    private String total_page;
    private List<CommentBean> list;

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }
}
