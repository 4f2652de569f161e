/*
 * Caches one row's tag, text and separator views so getView avoids repeated lookups.
 */
package com.velvora.abroad.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ApplayItemHolder {
    TextView tagView;
    TextView proView;
    LinearLayout jianLayout;
    final ApplayInfoListAdapter owner;

    ApplayItemHolder(ApplayInfoListAdapter owner) {
        this.owner = owner;
    }
}
