/*
 * Fills MainActivity's hot-search area from the hot-words response, adding one view per word built
 * by createHotWordView.
 */
package com.velvora.abroad.activity;

import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.UniversityHot;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class MainHotCallback implements RequestCallback {

    final MainActivity activity;

    MainHotCallback(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String content) {
        Log.i("onRequestSuccess", "MainActivity:" + content);
        UniversityHot universityHot = null;
        try {
            universityHot = JSON.parseObject(content, UniversityHot.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            return;
        }
        // Unlike FindRturnHotCallback, old tags are removed before validation, so a rejected list
        // leaves the area empty; only a parse error keeps them.
        activity.hotWordsLayout.removeAllViews();
        if (activity.dataManager.isValid(universityHot.data)) {
            // msg becomes the section text, and the words are added in response order.
            activity.hotSearchText.setText(universityHot.msg);
            for (int i = 0; i < universityHot.data.size(); i++) {
                TextView hotWordsText = activity.createHotWordView(universityHot.data.get(i));
                activity.hotWordsLayout.addView(hotWordsText);
            }
        }
    }

    @Override
    public void onFailure(ApiResult result) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
};
