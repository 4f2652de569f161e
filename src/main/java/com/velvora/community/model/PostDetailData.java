/*
 * Full post detail: every CommunityNewsBean field plus a favorite flag, a school id and a list of
 * ThematicSiftData.
 */
package com.velvora.community.model;

import java.util.ArrayList;

/**
 * 帖子详情
 */
public class PostDetailData extends CommunityNewsBean {
    /**
     * Favorite flag kept as a string.
     */
    private String is_favorite;
    private String school_id;
    /**
     * Starts null; getThematics returns whatever list was set, not a copy.
     */
    private ArrayList<ThematicSiftData> thematics;

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public ArrayList<ThematicSiftData> getThematics() {
        return thematics;
    }

    public void setThematics(ArrayList<ThematicSiftData> thematics) {
        this.thematics = thematics;
    }
}
