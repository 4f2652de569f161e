/*
 * One topic as plain strings, each with a getter and setter: id, title, browse_num and
 * thematic_num counts, a synopsis and an image address.
 */
package com.velvora.community.model;

/**
 * 话题
 */
public class ThematicBean {
    private String thematic_id;
    private String title;
    /**
     * Count kept as text; parse it before comparing or adding, since string order puts "10" before
     * "9".
     */
    private String browse_num;
    /**
     * Count also kept as text, with the same parsing needed as browse_num.
     */
    private String thematic_num;
    private String synopsis;
    /**
     * Image address stored under a platform-specific name; this class has only this variant.
     */
    private String android_img;

    public String getThematic_id() {
        return thematic_id;
    }

    public void setThematic_id(String thematic_id) {
        this.thematic_id = thematic_id;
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

    public String getThematic_num() {
        return thematic_num;
    }

    public void setThematic_num(String thematic_num) {
        this.thematic_num = thematic_num;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getAndroid_img() {
        return android_img;
    }

    public void setAndroid_img(String android_img) {
        this.android_img = android_img;
    }
}
