/*
 * Fills the hot-search tag area of FindRturnActivity from the hot-words response and shows the
 * progress dialog for as long as the request runs; failure and cancel leave the area as it was.
 */
package com.velvora.abroad.activity;

import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.UniversityHot;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class FindRturnHotCallback implements RequestCallback {

    final FindRturnActivity activity;

    FindRturnHotCallback(FindRturnActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onStart() {
        activity.dataStore.show();
    }

    @Override
    public void onSuccess(String content) {
        Log.i("onRequestSuccess", "FindRturnActivity:" + content);
        UniversityHot universityHot = null;
        try {
            universityHot = JSON.parseObject(content, UniversityHot.class);
        } catch (Exception e) {
            // On a parse error nothing is changed, and the existing tags stay.
            LogUtil.logException(e);
            return;
        }
        // Old tags are removed only when the validator accepts the new data, so a rejected
        // response keeps the previous set.
        if (activity.validator.isValid(universityHot.data)) {
            activity.searchFlowLayout.removeAllViews();
            // msg is shown as the section text, and each word gets one TextView from
            // createHotView, added in response order.
            activity.searchHotText.setText(universityHot.msg);
            for (int i = 0; i < universityHot.data.size(); i++) {
                TextView hotText = activity.createHotView(universityHot.data.get(i));
                activity.searchFlowLayout.addView(hotText);
            }
        }
    }

    @Override
    public void onFailure(ApiResult result) {
    }

    @Override
    public void onFinish() {
        activity.dataStore.dismiss();
    }

    @Override
    public void onCancel() {
    }
};
