/*
 * Holds the child views of one post row, together with its owning ReleasePostListAdapter, so they
 * are looked up once. Every view field starts null and is filled by whoever inflates the row; the
 * holder has no behaviour of its own.
 */
package com.velvora.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.FlowLayout;

class PostViewHolder {
    final ReleasePostListAdapter owner;

    View emptyView;
    CircleImageViewva avatar;
    ImageView postPic2;
    ImageView postPic3;
    ImageView approveIcon;
    LinearLayout mainBackground;
    LinearLayout postPicsLayout;
    LinearLayout mainContentLayout;
    TextView nickname;
    TextView zanText;
    TextView commentText;
    TextView timeText;
    TextView postTitleText;
    TextView postContentText;
    FlowLayout labelLayout;
    TextView deleteContentText;
    ImageView postPic1;
    ImageView arrowIcon;

    PostViewHolder(ReleasePostListAdapter owner) {
        this.owner = owner;
    }
}
