/*
 * Passes the full image list and index 2 to the adapter's listener when the third thumbnail is
 * tapped; with no listener set, the tap is ignored.
 */
package com.velvora.community.adapter;

import android.view.View;

import java.util.ArrayList;

class ThirdImageClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final ArrayList images;

    ThirdImageClickListener(NewsListAdapter adapter, ArrayList images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPhotoClick(images, 2);
        }
    }
}
