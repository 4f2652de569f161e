/*
 * Callbacks for tapping or deleting a photo grid cell, by position.
 */
package com.velvora.community.adapter;

/**
 * Description: 发帖图片网格的点击回调（图片或加号格子、删除）
 */
public interface PhotoActionListener {

  void onPhotoClick(int position);

  void onPhotoDelete(int position);
}
