/*
 * Caches the image and delete views of one photo grid cell for PhotoGridAdapter.
 */
package com.velvora.community.adapter;

import android.widget.ImageView;

/**
 * Description: viewholder
 */
public class PhotoViewHolder {
  public ImageView imageView;
  public ImageView deleteView;

  final PhotoGridAdapter adapter;

  public PhotoViewHolder(PhotoGridAdapter adapter) {
    this.adapter = adapter;
  }

}
