/*
 * When the person span in a SpannableTextView reply is tapped, sends the user id of the reply's
 * comment_user to the CommentListAdapter listener's onUserClick. It does nothing when no listener
 * is set.
 */
package com.velvora.community.adapter;

import com.velvora.community.model.ReplyBean;
import com.velvora.community.widget.SpannableTextView;

/**
 * Description: 回复内容个人点击监听
 */
class ReplyPersonClickListener implements SpannableTextView.OnPersonClickListener {

  final ReplyBean reply;
  final CommentListAdapter adapter;

  ReplyPersonClickListener(CommentListAdapter adapter, ReplyBean reply) {
    this.adapter = adapter;
    this.reply = reply;
  }

  @Override
  public void onPersonClick() {
    if (adapter.listener != null) {
      adapter.listener.onUserClick(reply.getComment_user().getU_id());
    }
  }
}
