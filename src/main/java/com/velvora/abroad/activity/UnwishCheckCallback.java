/*
 * Receives the result of the unchecked-wishlist request from ScoreActivityClickListener. Success
 * lowers the activity's wish count by one and shows it. Failure shows the network message and
 * re-checks the box, undoing the user's toggle.
 */
package com.velvora.abroad.activity;

import com.velvora.abroad.R;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.core.http.HttpCallback;
import com.lidroid.xutils.exception.HttpException;

class UnwishCheckCallback implements HttpCallback{

    final ScoreActivityClickListener listener;

    UnwishCheckCallback(ScoreActivityClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(String result) {
        listener.activity.wishTotal--;
        listener.activity.wishNumText.setText(listener.activity.wishTotal + "");
    }

    @Override
    public void onFailure(HttpException exception, String strMsg) {
        MessageUtils.showMessage(listener.activity.context,R.string.check_you_notwork);
        // setChecked does not call the click listener, so restoring the box sends no new request.
        listener.activity.wishCheckBox.setChecked(true);
    }
}
