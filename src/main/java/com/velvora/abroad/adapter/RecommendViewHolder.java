/*
 * Caches the six views of one recommendation row so HomeRecommendAdapter looks them up once per
 * inflated row.
 */
package com.velvora.abroad.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecommendViewHolder{
    public TextView enName;
    public TextView cnName;
    public RelativeLayout rankingLayout;
    public ImageView bgImage;
    public TextView clickNums;
    public TextView introText;
}
