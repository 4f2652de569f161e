package com.velvora.community.model;

import java.util.ArrayList;

/**
 * 话题精选
 */
public class ThematicSiftData {
    private String thematic_id;
    private String thematic_type;
    private String title;
    private String browse_num;
    private String synopsis;
    private String thematic_num;
    private String android_img;
    private ArrayList<ThematicSiftBean> posts;

    public String getThematic_id() {
        return thematic_id;
    }

    public void setThematic_id(String thematic_id) {
        this.thematic_id = thematic_id;
    }

    public String getThematic_type() {
        return thematic_type;
    }

    public void setThematic_type(String thematic_type) {
        this.thematic_type = thematic_type;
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

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getThematic_num() {
        return thematic_num;
    }

    public void setThematic_num(String thematic_num) {
        this.thematic_num = thematic_num;
    }

    public String getAndroid_img() {
        return android_img;
    }

    public void setAndroid_img(String android_img) {
        this.android_img = android_img;
    }

    public ArrayList<ThematicSiftBean> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<ThematicSiftBean> posts) {
        this.posts = posts;
    }
}
