package com.velvora.community.model;

import java.util.ArrayList;

/**
 * 话题投票
 */
public class ThematicVoteData {
    private String thematic_id;
    private String title;
    private String browse_num;
    private String synopsis;
    private String thematic_num;
    private String android_img;
    private String vote_state;
    private String vote_type;
    private ArrayList<ThematicVoteBean> thematic_vote;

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

    public String getVote_state() {
        return vote_state;
    }

    public void setVote_state(String vote_state) {
        this.vote_state = vote_state;
    }

    public String getVote_type() {
        return vote_type;
    }

    public void setVote_type(String vote_type) {
        this.vote_type = vote_type;
    }

    public ArrayList<ThematicVoteBean> getThematic_vote() {
        return thematic_vote;
    }

    public void setThematic_vote(ArrayList<ThematicVoteBean> thematic_vote) {
        this.thematic_vote = thematic_vote;
    }
}
