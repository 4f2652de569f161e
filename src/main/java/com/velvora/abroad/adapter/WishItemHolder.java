/*
 * Caches the views of one wish row, including the photo and click-count text, and the adapter that
 * created it.
 */
package com.velvora.abroad.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WishItemHolder {

    TextView universityCodeView;
    TextView nameEnView;
    TextView nameCnView;
    TextView introView;
    LinearLayout itemLayout;
    ImageView photoView;
    final WishListAdapter owner;

    WishItemHolder(WishListAdapter owner) {
        this.owner = owner;
    }
}
