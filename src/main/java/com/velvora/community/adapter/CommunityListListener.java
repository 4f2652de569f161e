/*
 * Callbacks for a post list: avatar, item, vote, tag and photo taps; all but onZanClick carry the
 * row position.
 */
package com.velvora.community.adapter;

import com.velvora.community.model.CommunityNewsBean;

import java.util.ArrayList;

/**
 * Description: 帖子列表点击回调
 */
public interface CommunityListListener {

    void onIconClick(int position, String userId);

    void onItemClick(int position, boolean isComment);

    void onZanClick(String postId, String isVote, CommunityNewsBean news);

    void onTagClick(int position, String tagTitle, String tagId);

    void onPhotoClick(ArrayList<String> photos, int position);
}
