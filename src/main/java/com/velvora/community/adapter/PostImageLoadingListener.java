package com.velvora.community.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Avatar load callback for CollectionPostListAdapter. It keeps the row position the load was started for,
 * and only completion does anything.
 */
class PostImageLoadingListener implements ImageLoadingListener {

    final CollectionPostListAdapter adapter;
    final int position;

    PostImageLoadingListener(CollectionPostListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // only set the bitmap if the avatar is still tagged with this row
        if (("" + position).equals(adapter.currentHolder.avatar.getTag())) {

            adapter.currentHolder.avatar.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
