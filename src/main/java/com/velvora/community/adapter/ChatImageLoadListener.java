/*
 * Image loader callback for a chat row's portrait that writes to the holder captured at
 * construction, not the view argument; start, failure and cancel do nothing.
 */
package com.velvora.community.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Sets the avatar only if the holder's portrait view still carries this row's position tag.
 */
class ChatImageLoadListener implements ImageLoadingListener {
    final ChatAdapter adapter;
    final int position;
    final ChatViewHolder holder;

    ChatImageLoadListener(ChatAdapter adapter, int position, ChatViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // If the holder has since been tagged for another row, its tag no longer reads this
        // position, for example "15" against "12", so the late bitmap is dropped; a null tag also
        // fails.
        if ((position + "").equals(holder.portraitView.getTag())) {
            holder.portraitView.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
