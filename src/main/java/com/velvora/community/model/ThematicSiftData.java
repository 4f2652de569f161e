/*
 * Extends ThematicBean with a type string and a list of ThematicSiftBean posts. The setters keep
 * whatever they are given: the list reference is stored as is, not copied, and nothing is checked
 * for null.
 */
package com.velvora.community.model;

import java.util.ArrayList;

/**
 * 话题精选
 */
public class ThematicSiftData extends ThematicBean {
    private String thematic_type;
    private ArrayList<ThematicSiftBean> posts;

    public String getThematic_type() {
        return thematic_type;
    }

    public void setThematic_type(String thematic_type) {
        this.thematic_type = thematic_type;
    }

    public ArrayList<ThematicSiftBean> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<ThematicSiftBean> posts) {
        this.posts = posts;
    }
}
