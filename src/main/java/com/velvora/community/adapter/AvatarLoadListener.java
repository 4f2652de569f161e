/*
 * Image loader callback that applies a finished avatar through the adapter's viewHolder field
 * rather than the view argument; start, failure and cancel do nothing.
 */
package com.velvora.community.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sets the avatar only if adapter.viewHolder's avatar view still carries this row's position tag.
 */
class AvatarLoadListener implements ImageLoadingListener {
    final NewsListAdapter adapter;
    final int position;

    AvatarLoadListener(NewsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Position 7 becomes "7" and must equal the tag as a String; a null or differently typed
        // tag fails equals, so the bitmap is dropped.
        String path = position+"";
        if (path.equals(adapter.viewHolder.avatar.getTag())) {
            adapter.viewHolder.avatar.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
