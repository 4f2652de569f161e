/*
 * Forwards a tap on a photo grid cell to the grid adapter's listener, along with the position
 * captured when the cell was bound.
 */
package com.velvora.community.adapter;

import android.view.View;

/**
 * Description: 图片网格item点击
 */
class PhotoItemClickListener implements View.OnClickListener {

  final int position;
  final PhotoGridAdapter adapter;

  PhotoItemClickListener(PhotoGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onPhotoClick(position);
  }
}
