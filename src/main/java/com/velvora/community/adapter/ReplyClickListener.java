/*
 * On a tap on a reply, reports to CommentListAdapter's listener the reply's comment id, the row
 * position, the reply author's nickname and user id, and the parent comment's id. When the reply
 * is not by the current user, it also measures how far below the top of the parent layout's parent
 * the tapped view's bottom edge lies. It passes that offset and the position to onKeyboardChanged.
 */
package com.velvora.community.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.velvora.baselib.model.UserInfo;
import com.velvora.community.model.CommentBean;
import com.velvora.community.model.ReplyBean;

/**
 * Description: 回复点击监听
 */
class ReplyClickListener implements View.OnClickListener {

  final ReplyBean reply;
  final int position;
  final CommentListAdapter adapter;
  final CommentBean comment;

  ReplyClickListener(CommentListAdapter adapter, ReplyBean reply, int position, CommentBean cb) {
    this.adapter = adapter;
    this.reply = reply;
    this.position = position;
    comment = cb;
  }

  @Override
  public void onClick(View v) {
    if (adapter.listener != null) {
      adapter.listener.onReplyClick(reply.getComment_id(), position, reply.getNick_name(), reply.getU_id(), comment.getComment_id());

      UserInfo userInfo = UserInfo.getInstance(adapter.context);
      if (userInfo != null) {
        // The numeric userId is turned into a string so it can be compared with the reply's string
        // u_id. Matching ids skip the keyboard offset report.
        if (!("" + userInfo.userId).equals(reply.getU_id())) {
          int viewHeight = v.getMeasuredHeight();
          System.out.println("按钮的高度：" + viewHeight);
          int viewTop = v.getTop();
          // The cast needs the tapped view's parent to be a LinearLayout.
          int linTop = ((LinearLayout) v.getParent()).getTop();
          System.out.println("按钮距离item起始位置：" + (viewTop + linTop));
          // Example: a parent top of 40, a view top of 10 and a height of 30 give an offset of 80.
          adapter.listener.onKeyboardChanged(linTop + viewTop + viewHeight, position);
        }
      }
    }
  }
}
