/*
 * Holds the views of one ad row together with its owning ReleasePostListAdapter; each view field
 * starts null until the creator assigns it.
 */
package com.velvora.community.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvora.community.widget.CircleImageViewva;

class AdViewHolder {
    final ReleasePostListAdapter owner;

    RelativeLayout root;
    CircleImageViewva avatar;
    ImageView image;
    TextView commentText;
    TextView titleText;
    TextView timeText;
    TextView nameText;

    AdViewHolder(ReleasePostListAdapter owner) {
        this.owner = owner;
    }
}
