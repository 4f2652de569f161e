/*
 * Caches the four views of one ranking row for RankingListAdapter.
 */
package com.velvora.abroad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankingViewHolder{
    public ImageView backImage;
    public TextView cnName;
    public TextView enName;
    public ImageView logoImage;
}
