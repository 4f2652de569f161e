/*
 * Holds one university row: an id, news, follow and map strings, English and Chinese names, areas
 * and an introduction, each read and replaced through its own getter and setter.
 */
package com.velvora.abroad.bean;

public class MainItemInfo {
    private String university_id;
    private String news;
    private String follow;
    private String map;

    private String EnglistName;
    private String ChineseName;
    private String areas;
    private String introduce;

    /**
     * All eight parameters are strings, so the compiler accepts them in any order; arguments must
     * follow university_id, news, follow, map, English name, Chinese name, areas, introduce
     * exactly, or the fields silently swap.
     */
    public MainItemInfo(String university_id, String news, String follow, String map, String englistName, String chineseName, String areas, String introduce) {
        this.university_id = university_id;
        this.news = news;
        this.follow = follow;
        this.map = map;
        EnglistName = englistName;
        ChineseName = chineseName;
        this.areas = areas;
        this.introduce = introduce;
    }

    /**
     * Getters hand back the stored references directly and check nothing, so an unset field comes
     * back null.
     */
    public String getUniversity_id() {
        return university_id;
    }

    public void setUniversity_id(String university_id) {
        this.university_id = university_id;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getEnglistName() {
        return EnglistName;
    }

    public void setEnglistName(String englistName) {
        EnglistName = englistName;
    }

    public String getChineseName() {
        return ChineseName;
    }

    public void setChineseName(String chineseName) {
        ChineseName = chineseName;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }



}
