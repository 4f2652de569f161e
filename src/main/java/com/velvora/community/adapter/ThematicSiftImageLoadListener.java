/*
 * Universal Image Loader callback for one selected-post row. When the loader reports a finished
 * bitmap, it sets that bitmap on the holder's image view. Cancel, failure and start events do
 * nothing, so the view keeps whatever it already showed.
 */
package com.velvora.community.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sets a selected post's picture on the holder's image view once it has loaded.
 */
class ThematicSiftImageLoadListener implements ImageLoadingListener {
    final ThematicSiftAdapter adapter;
    /**
     * The holder is fixed at construction, so this listener must only serve loads meant for that
     * holder's row.
     */
    final ThematicSiftViewHolder holder;

    ThematicSiftImageLoadListener(ThematicSiftAdapter adapter, ThematicSiftViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Writes to the holder's image field rather than to the view argument the loader passes
        // in.
        holder.image.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
