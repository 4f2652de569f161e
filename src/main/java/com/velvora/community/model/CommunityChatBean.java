/*
 * One discussion entry under a topic, as plain string fields with a getter and setter each. It
 * holds the entry's id, the author's id, nickname and photo, the text, a vote count and a vote
 * flag.
 */
package com.velvora.community.model;

/**
 * 话题讨论
 */
public class CommunityChatBean {
    private String thematic_chat_id;
    private String u_id;
    private String nick_name;
    private String photo;
    private String content;
    /**
     * Count kept as text; convert it before incrementing, or "9" plus one becomes "91".
     */
    private String vote_num;
    /**
     * Vote flag kept as text; this class never checks its values.
     */
    private String is_vote;

    public String getThematic_chat_id() {
        return thematic_chat_id;
    }

    public void setThematic_chat_id(String thematic_chat_id) {
        this.thematic_chat_id = thematic_chat_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
