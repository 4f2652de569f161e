/*
 * Forwards a tap on a post's second thumbnail as index 1 with the full image list; the adapter's
 * listener is read at click time and skipped when null.
 */
package com.velvora.community.adapter;

import android.view.View;

import java.util.ArrayList;

class SecondImageClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final ArrayList images;

    SecondImageClickListener(NewsListAdapter adapter, ArrayList images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPhotoClick(images, 1);
        }
    }
}
