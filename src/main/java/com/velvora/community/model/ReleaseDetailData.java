package com.velvora.community.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的帖子
 */
public class ReleaseDetailData {
    private String post_id;
    private String u_id;
    private String nick_name;
    private String photo;
    private String is_certified;
    private String title;
    private String content;
    private String add_time;
    private String comment_num;
    private String vote_num;
    private String is_vote;
    private String type;
    private String thematic_id;
    private String comment_time;
    private String post_is_show;
    private ArrayList<String> images;
    private List<HashTagBean> hashtag = new ArrayList<HashTagBean>();

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getVote_num() {
        return vote_num;
    }

    public void setVote_num(String vote_num) {
        this.vote_num = vote_num;
    }

    public String getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(String is_vote) {
        this.is_vote = is_vote;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThematic_id() {
        return thematic_id;
    }

    public void setThematic_id(String thematic_id) {
        this.thematic_id = thematic_id;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getPost_is_show() {
        return post_is_show;
    }

    public void setPost_is_show(String post_is_show) {
        this.post_is_show = post_is_show;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public List<HashTagBean> getHashtag() {
        return hashtag;
    }

    public void setHashtag(List<HashTagBean> hashtag) {
        this.hashtag = hashtag;
    }
}
