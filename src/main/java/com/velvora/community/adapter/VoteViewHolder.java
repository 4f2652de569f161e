/*
 * Caches the title, count, icon, progress bar and container views of one vote option cell for
 * ThematicVoteAdapter.
 */
package com.velvora.community.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Description: 投票界面的cell的viewholder
 */
class VoteViewHolder {
  TextView titleView;
  TextView countView;
  ImageView iconView;
  ProgressBar progressBar;
  LinearLayout container;

  final ThematicVoteAdapter adapter;

  VoteViewHolder(ThematicVoteAdapter adapter) {
    this.adapter = adapter;
  }
}
