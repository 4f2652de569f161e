/*
 * Completes a successful add-to-wishlist request from the match list. It sends tracking properties
 * built from the selected item, marks that item as wished, posts it on the default EventBus and
 * shows the success toast. On failure it shows a network message and unchecks the tapped box.
 */
package com.velvora.abroad.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.velvora.abroad.R;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.easyofflinelib.service.EventTracker;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

class WishAddCallback implements RequestCallback{
    final MatchWishClickListener listener;
    final View view;

    WishAddCallback(MatchWishClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        Log.i("onRequestSuccess", "ScoreActivity:" + result);
        //心愿单收藏
        listener.owner.wishMap = new HashMap<String,Object>();
        if (listener.owner.selectedItem!=null){
            listener.owner.wishMap.put("choiceness_id",listener.owner.selectedItem.choiceness_id);
            listener.owner.wishMap.put("university_id",listener.owner.selectedItem.university_id);
            listener.owner.wishMap.put("match",listener.owner.selectedItem.match);
            // is_wish is inverted before the item is updated below, so an item read as 0 sends
            // "1".
            listener.owner.wishMap.put("is_wish",(listener.owner.selectedItem.is_wish==1?0:1) + "");
        }else{
            listener.owner.wishMap.put("choiceness_id","");
            listener.owner.wishMap.put("university_id","");
            listener.owner.wishMap.put("match",0);
            listener.owner.wishMap.put("is_wish", "");
        }
        listener.owner.wishMap.put("page_code","selected_detailMatch");
        listener.owner.wishMap.put("last_page_code","selected_detailColleges");
        SensorsTracker.trackWithMap(listener.owner.context,"selected_detailMatch_addWishList",listener.owner.wishMap);
        EventTracker.track(listener.owner.context, "selected_detailMatch_addWishList");

        // Posting the updated item lets EventBus subscribers see it with is_wish set to 1.
        if (listener.owner.selectedItem != null) {
            listener.owner.selectedItem.is_wish = 1;
            EventBus.getDefault().post(listener.owner.selectedItem);
        }
        listener.owner.showWishToast();
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        MessageUtils.showMessage(listener.owner.context, R.string.check_you_notwork);
        ((CheckBox) view).setChecked(false);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {
    }
}
