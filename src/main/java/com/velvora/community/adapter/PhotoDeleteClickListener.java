/*
 * Forwards a tap on a photo grid cell's delete control to the grid adapter's listener, along with
 * the position captured when the cell was bound.
 */
package com.velvora.community.adapter;

import android.view.View;

/**
 * Description: 图片网格删除监听
 */
class PhotoDeleteClickListener implements View.OnClickListener {

  final int position;
  final PhotoGridAdapter adapter;

  PhotoDeleteClickListener(PhotoGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onPhotoDelete(position);
  }
}
