/*
 * Declares the callbacks a screen implements to react to taps on avatars, rows, likes, tags and
 * photos in ReleasePostListAdapter, which takes one through setItemListener.
 */
package com.velvora.community.adapter;

import com.velvora.community.model.ReleaseDetailData;

import java.util.ArrayList;

/**
 * Description: 我发布的帖子列表点击回调
 */
public interface OnPostItemListener {

  void onIconClick(String userId, int position);

  void onItemClick(int position, boolean isComment);

  void onZanClick(String postId, String isVote, ReleaseDetailData post);

  void onTagClick(String tagTitle, String tagId);

  void onPhotoClick(int position, ArrayList<String> photos);
}
