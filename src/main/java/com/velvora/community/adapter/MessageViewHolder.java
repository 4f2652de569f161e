/*
 * Caches the child views of one received-message row, so MessageAdapter finds them once at inflate
 * and reuses them through the row's tag.
 */
package com.velvora.community.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvora.community.widget.CircleImageViewva;

class MessageViewHolder {

    final MessageAdapter adapter;

    RelativeLayout rootLayout;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    CircleImageViewva avatar;
    TextView nicknameText;
    TextView timeText;
    TextView commentText;
    TextView titleText;
    ImageView approveIcon;
}
