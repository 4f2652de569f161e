/*
 * Keeps the views of one comment cell for CommentListAdapter so that a recycled row can be rebound
 * without looking each view up again.
 */
package com.velvora.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.community.widget.CircleImageViewva;

/**
 * Description: 评论cell的viewholder
 */
class CommentViewHolder {
  TextView nameView;
  TextView timeView;
  TextView contentView;
  View middleLine, bottomLine; //中间线,cell底部黑线
  ImageView badgeView;//评论后面的热门标示
  CircleImageViewva avatar; //头像
  LinearLayout replyLayout;
  View divider;

  final CommentListAdapter adapter;

  CommentViewHolder(CommentListAdapter adapter) {
    this.adapter = adapter;
  }
}
