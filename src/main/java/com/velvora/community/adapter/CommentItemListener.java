/*
 * Comment list callbacks: reply, content and user taps, plus keyboard changes reported with top
 * and childCount values.
 */
package com.velvora.community.adapter;

/**
 * Description: 评论列表点击回调
 */
public interface CommentItemListener {

  void onReplyClick(String replyId, int position, String nickName, String replyUserId, String floorId);

  void onContentClick(int position, String nickName, String replyUserId, String floorId);

  void onUserClick(String userId);

  void onKeyboardChanged(int top, int childCount);
}
