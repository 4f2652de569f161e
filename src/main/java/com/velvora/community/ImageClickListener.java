/*
 * Opens the gallery when a picture of a post is tapped. It passes the post's whole picture list,
 * the tapped index and a flag to load from the network.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;

import com.velvora.community.widget.photoviews.activity.GalleryActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final PostDetailCallback outer;
    final ArrayList images;
    final int position;

    ImageClickListener(PostDetailCallback outer, ArrayList images, int position) {
        this.outer = outer;
        this.images = images;
        this.position = position;
    }

    @Override public void onClick(View v) {
        if (null != outer.fragment.getActivity()) {
            Intent intent = new Intent(outer.fragment.getActivity(),
                    GalleryActivity.class);
            intent.putExtra("is_load_network", true);
            intent.putStringArrayListExtra("photo_list", images);
            intent.putExtra("position", position);
            outer.fragment.startActivity(intent);
            // Passing 0 for both animations switches off the activity transition.
            outer.fragment.getActivity().overridePendingTransition(0, 0);
        }
    }
}
