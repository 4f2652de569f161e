/*
 * Completes the request sent when a match row's wish checkbox is unchecked. On success it clears
 * is_wish on the selected item and posts it on the default EventBus. On failure it shows a network
 * message and checks the tapped box again.
 */
package com.velvora.abroad.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.velvora.abroad.R;
import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.util.MessageUtils;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

class WishRemoveCallback implements HttpCallback {

    final MatchWishClickListener listener;
    final View view;

    WishRemoveCallback(MatchWishClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long l, long l1, boolean b) {

    }

    @Override
    public void onSuccess(String s) {
        // Relies on the selectedItem that MatchWishClickListener set before sending the request.
        listener.owner.selectedItem.is_wish = 0 ;
        EventBus.getDefault().post(listener.owner.selectedItem);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        MessageUtils.showMessage(listener.owner.context, R.string.check_you_notwork);
        ((CheckBox) view).setChecked(true);
    }
}
