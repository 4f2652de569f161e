/*
 * Holds one option as four Strings: thematic_vote_id, content, is_choice and vote_percent. Nothing
 * is parsed or checked here, so a caller that needs is_choice as a flag or vote_percent as a
 * number must convert and validate it itself.
 */
package com.velvora.community.model;

/**
 * 投票选项
 */
public class ThematicVoteBean {
    private String thematic_vote_id;
    private String content;
    private String is_choice;
    private String vote_percent;

    public String getThematic_vote_id() {
        return thematic_vote_id;
    }

    public void setThematic_vote_id(String thematic_vote_id) {
        this.thematic_vote_id = thematic_vote_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_choice() {
        return is_choice;
    }

    public void setIs_choice(String is_choice) {
        this.is_choice = is_choice;
    }

    public String getVote_percent() {
        return vote_percent;
    }

    public void setVote_percent(String vote_percent) {
        this.vote_percent = vote_percent;
    }
}
