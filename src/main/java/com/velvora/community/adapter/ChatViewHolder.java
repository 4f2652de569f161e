/*
 * Holds the views of one chat cell, found once when ChatAdapter inflates the layout and reused
 * through the cell's tag on every later bind.
 */
package com.velvora.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.community.widget.CircleImageViewva;

/**
 * Description: 聊一聊cell的viewholder
 */
class ChatViewHolder {
  ImageView zanIcon;
  TextView voteCountView;
  ImageView hotIcon;//热门标示
  CircleImageViewva portraitView;
  TextView contentView;
  TextView nicknameView;
  TextView deleteView;
  View bottomLine; //最后一条显示
  View topLine;//第一条不显示

  final ChatAdapter adapter;

  ChatViewHolder(ChatAdapter adapter) {
    this.adapter = adapter;
  }
}
