/*
 * Holds the avatar view of one avatar cell for ZanListAdapter, reused through the cell's tag.
 */
package com.velvora.community.adapter;

import com.velvora.community.widget.CircleImageViewva;

/**
 * Description: 点赞列表头像ViewHolder
 */
class ZanViewHolder {
  CircleImageViewva avatar;
  final ZanListAdapter adapter;

  ZanViewHolder(ZanListAdapter adapter) {
    this.adapter = adapter;
  }
}
