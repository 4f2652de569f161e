/*
 * Extends ThematicBean with vote_state, vote_type and the list of ThematicVoteBean options. All
 * three are stored as given: state and type stay Strings, and the setter keeps the caller's list
 * reference rather than a copy.
 */
package com.velvora.community.model;

import java.util.ArrayList;

/**
 * 话题投票
 */
public class ThematicVoteData extends ThematicBean {
    private String vote_state;
    private String vote_type;
    private ArrayList<ThematicVoteBean> thematic_vote;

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
