/*
 * On a tap, sends the string given at bind time to the CommentListAdapter listener's onUserClick.
 * It is skipped when no listener is set.
 */
package com.velvora.community.adapter;

import android.view.View;

/**
 * Description: 回复内容监听
 */
class ReplyTextClickListener implements View.OnClickListener {

  private String text;
  final CommentListAdapter adapter;

  public ReplyTextClickListener(CommentListAdapter adapter, String text) {
    this.adapter = adapter;
    this.text = text;
  }

  @Override
  public void onClick(View v) {
    if (adapter.listener != null) {
      adapter.listener.onUserClick(text);
    }
  }
}
