/*
 * Image-load callback for a news row's first picture that acts only when loading completes. It
 * sets the bitmap on pic1 of the adapter's current viewHolder only if that view's tag equals this
 * position as a string, for example tag "3" for position 3; cancel, failure and start are ignored.
 */
package com.velvora.community.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NewsImageLoadListener implements ImageLoadingListener {
    final NewsListAdapter adapter;
    final int position;

    NewsImageLoadListener(NewsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        String path = position+"";
        if (path.equals(adapter.viewHolder.pic1.getTag())) {
            adapter.viewHolder.pic1.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
