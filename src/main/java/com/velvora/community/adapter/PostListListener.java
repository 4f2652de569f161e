/*
 * Callbacks for taps in a list of PostBean posts: user icon, comment, tag, like and photo, passing
 * ids, positions or the post itself.
 */
package com.velvora.community.adapter;

import com.velvora.community.model.PostBean;

import java.util.ArrayList;

/**
 * Description: 我收藏的帖子列表点击回调
 */
public interface PostListListener {

  void onUserIconClick(String userId, int position);

  void onCommentClick(int position, boolean isComment);

  void onTagClick(String tagTitle, String tagId);

  void onZanClick(String postId, String isVote, PostBean post);

  void onPhotoClick(int position, ArrayList<String> photos);
}
