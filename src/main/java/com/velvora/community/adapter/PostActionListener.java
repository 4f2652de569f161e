/*
 * Callbacks a post list uses to report like, comment, content, image and tag taps, mostly by row
 * position.
 */
package com.velvora.community.adapter;

import java.util.ArrayList;

/**
 * Description: 他人主页帖子列表点击回调
 */
public interface PostActionListener {

  void onZanClick(int position);

  void onCommentClick(int position);

  void onContentClick(int position);

  void onImageClick(ArrayList images, int index);

  void onTagClick(int position, String tagId, String tagName);
}
