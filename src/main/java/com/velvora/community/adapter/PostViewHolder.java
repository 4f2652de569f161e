package com.velvora.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.FlowLayout;

/**
 * Holds the looked-up views of one post row; owner is the adapter that created the holder.
 */
class PostViewHolder {
    final PostListAdapter3 owner;

    View rootView;
    CircleImageViewva avatar;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    LinearLayout imageRow;
    LinearLayout userRow;
    LinearLayout contentRow;
    TextView nickname;
    TextView titleText;
    TextView contentText;
    TextView timeText;
    TextView commentCountText;
    TextView zanCountText;
    FlowLayout labelLayout;
    TextView labelText;
    ImageView approveBadge;
    ImageView zanIcon;

    PostViewHolder(PostListAdapter3 owner) {
        this.owner = owner;
    }
}
