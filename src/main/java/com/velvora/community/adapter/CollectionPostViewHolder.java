/*
 * Holds the child views of one collection row; they are looked up once when the row is inflated
 * and then reused through the row's tag on every later bind.
 */
package com.velvora.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.FlowLayout;

class CollectionPostViewHolder {

    final CollectionPostListAdapter adapter;

    CollectionPostViewHolder(CollectionPostListAdapter adapter) {
        this.adapter = adapter;
    }

    View emptyView;
    LinearLayout mainBackground;
    ImageView arrowIcon;
    CircleImageViewva avatar;
    LinearLayout personLayout;
    TextView nicknameText;
    TextView timeText;
    TextView zanText;
    TextView commentText;
    TextView postTitleText;
    TextView postContentText;
    LinearLayout postPicsLayout;
    ImageView postPic1;
    ImageView postPic2;
    ImageView postPic3;
    ImageView approveIcon; //认证标示
    FlowLayout labelFlowLayout;

    /**
     * These two swap visibility on post_is_show: with "0" only deleteContentText is shown.
     */
    LinearLayout mainContentLayout;
    TextView deleteContentText;
}
