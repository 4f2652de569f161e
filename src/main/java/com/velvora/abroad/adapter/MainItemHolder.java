/*
 * Holds the views of one main list row, found once at inflation and reused while the row is
 * recycled. The owner field refers to the adapter that created the holder.
 */
package com.velvora.abroad.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MainItemHolder {
    TextView followView;
    TextView englishNameView;
    TextView chineseNameView;
    TextView introView;
    LinearLayout itemLayout;
    LinearLayout titleLine;
    ImageView backgroundImage;
    LinearLayout checkNumLayout;

    final MainItemAdapter owner;

    MainItemHolder(MainItemAdapter owner) {
        this.owner = owner;
    }
}
