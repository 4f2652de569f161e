/*
 * Handles a tap on a match row's wish checkbox. It sends a request chosen by the box's new state,
 * with callbacks that undo the box change on failure.
 */
package com.velvora.abroad.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.velvora.abroad.api.AbroadRequest;
import com.velvora.baselib.util.LogUtil;

class MatchWishClickListener implements View.OnClickListener {

    final int position;
    final MatchListAdapter owner;

    MatchWishClickListener(MatchListAdapter listAdapter, int position) {
        this.owner = listAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LogUtil.logInfo("lcc--" + ((CheckBox) v).isChecked());
        // Stored before either request is sent so that the callbacks can find the tapped item.
        owner.selectedItem = owner.items.get(position);
        // A CheckBox toggles before it calls its click listener, so isChecked returns the state
        // the user just chose.
        if (((CheckBox) v).isChecked()) {
            AbroadRequest.requestWishByUniversity(owner.context, owner.items.get(position).university_id
                    , MatchListAdapter.class.getName(), new WishAddCallback(MatchWishClickListener.this,v));
        } else {
            AbroadRequest.addToWishlist(owner.context, owner.items.get(position).university_id, null,
                    new WishRemoveCallback(MatchWishClickListener.this,v));
        }
    }
}
