/*
 * Receives the result of one avatar image load started by ReleasePostListAdapter.getView, which
 * builds one listener per bind with the row's position. Before starting the load, getView sets the
 * avatar's tag to that position as a string. On completion the bitmap is written only when the tag
 * still matches. Cancelled, failed and started events are ignored.
 */
package com.velvora.community.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sets the avatar only if adapter.postHolder's avatar still carries this row's position tag.
 */
class PhotoLoadListener implements ImageLoadingListener {
    final ReleasePostListAdapter adapter;
    final int position;

    PhotoLoadListener(ReleasePostListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The position is turned into a string because getView stores the tag as position + "".
        if ((position + "").equals(adapter.postHolder.avatar.getTag())) {
            adapter.postHolder.avatar.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
