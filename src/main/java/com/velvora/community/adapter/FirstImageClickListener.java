/*
 * Forwards a tap on a post's first thumbnail to the adapter's listener with the whole image list
 * and index 0, doing nothing while that listener is null.
 */
package com.velvora.community.adapter;

import android.view.View;

import java.util.ArrayList;

class FirstImageClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final ArrayList images;

    FirstImageClickListener(NewsListAdapter adapter, ArrayList images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPhotoClick(images, 0);
        }
    }
}
