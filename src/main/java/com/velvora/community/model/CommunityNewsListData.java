/*
 * One page of posts together with the total page count and a single hashtag object.
 */
package com.velvora.community.model;

import java.util.List;

/**
 * 帖子列表数据
 */
public class CommunityNewsListData {
    /**
     * Page count kept as text.
     */
    private String total_page;
    /**
     * A single tag, not a list, unlike the per-post hashtag list in CommunityNewsBean.
     */
    private HashTagBean hashtag;
    private List<CommunityNewsBean> list;

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public HashTagBean getHashtag() {
        return hashtag;
    }

    public void setHashtag(HashTagBean hashtag) {
        this.hashtag = hashtag;
    }

    public List<CommunityNewsBean> getList() {
        return list;
    }

    public void setList(List<CommunityNewsBean> list) {
        this.list = list;
    }
}
