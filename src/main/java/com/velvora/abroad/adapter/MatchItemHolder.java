/*
 * Caches one match row's name, score, wish checkbox and progress views, plus the adapter that
 * created the holder.
 */
package com.velvora.abroad.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.velvora.abroad.widgets.MyProgressView;

class MatchItemHolder {

    TextView nameEnView;
    TextView nameCnView;
    TextView matchView;
    CheckBox wishCheck;
    MyProgressView progressView;
    final MatchListAdapter owner;

    MatchItemHolder(MatchListAdapter owner) {
        this.owner = owner;
    }
}
