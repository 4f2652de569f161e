/*
 * Holds references to one list row's image, layout and text views, plus the adapter it belongs to;
 * it has no logic, so each field stays null until code outside sets it.
 */
package com.velvora.abroad.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the child views of one item_main0 row for UniversityListAdapter.
 */
class UniversityViewHolder {
    ImageView leftNumView;
    ImageView rightNumView;
    ImageView midNumView;
    ImageView earView;
    ImageView bgView;
    LinearLayout topLayout;
    TextView chineseNameView;
    TextView englishNameView;
    TextView introView;
    TextView numsView;

    final UniversityListAdapter owner;

    UniversityViewHolder(UniversityListAdapter owner) {
        this.owner = owner;
    }
}
