/*
 * Receives the result of the checked-wishlist request. Success raises the wish count by one, shows
 * it, and records the add in EventTracker and, when universityData is loaded, in SensorsTracker,
 * then shows the added toast. Failure shows the network message and unchecks the box. Start,
 * finish and cancel do nothing, so a cancelled request leaves the box checked.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.velvora.abroad.R;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.easyofflinelib.service.EventTracker;

class WishCheckCallback implements RequestCallback{

    final ScoreActivityClickListener listener;
    WishCheckCallback(ScoreActivityClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        Log.i("onRequestSuccess", "ScoreActivity:" +result);
        listener.activity.wishTotal++;
        listener.activity.wishNumText.setText(listener.activity.wishTotal + "");
        EventTracker.onEvent(listener.activity.context, "universities_universityInfo_addWishList");
        if (listener.activity.universityData != null ) {
            // The wish-state argument is the inverse of is_wish: "1" is sent as "0", and any other
            // value as "1"; is_wish itself is not changed here.
            SensorsTracker.trackEvent(listener.activity.context,"university_university_addWishList",
                        listener.activity.universityData.university_id, listener.activity.universityData.university_type_id, listener.activity.universityData.university_founding_time,
                        listener.activity.universityData.university_ranking, listener.activity.universityData.wish_total, listener.activity.universityData.university_total_people + "",
                        listener.activity.universityData.is_wish.equals("1") ? 0 + "" : 1 + "",listener.activity.pageName,listener.activity.countryType);
        }
        listener.activity.showWishAddedToast();
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        MessageUtils.showMessage(listener.activity.context,R.string.check_you_notwork);
        // Unchecking restores the state from before the click without calling onClick again.
        listener.activity.wishCheckBox.setChecked(false);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
