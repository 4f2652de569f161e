/*
 * Summary of a selected post: id, title, browse count and image address, all as strings.
 */
package com.velvora.community.model;

/**
 * 精选帖子
 */
public class ThematicSiftBean {
    private String post_id;
    private String title;
    /**
     * Browse count kept as text.
     */
    private String browse_num;
    /**
     * Holds an address string, not a bitmap; this class does no loading.
     */
    private String image;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(String browse_num) {
        this.browse_num = browse_num;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
