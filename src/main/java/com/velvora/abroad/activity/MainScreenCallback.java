/*
 * Builds MainActivity's filter panel from the screen-conditions response and stores the new
 * ConditionFilter in sessionManager; each request phase writes a log line.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.ScreenConditionUtils;
import com.velvora.abroad.tracking.ConditionFilter;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class MainScreenCallback implements RequestCallback {

    final MainActivity activity;

    MainScreenCallback(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onStart() {
        Log.e("byz", "onRequestPreExecute");
    }

    @Override
    public void onSuccess(String content) {
        Log.e("byz", "onRequestSuccess");
        try {
            ScreenConditionUtils screenConditionUtils = JSON.parseObject(content, ScreenConditionUtils.class);
            if (screenConditionUtils != null) {
                // This passes true where FindRturnScreenCallback passes false; a null parse leaves
                // any existing panel in place.
                activity.sessionManager = new ConditionFilter(activity, activity.schoolParentLayout, screenConditionUtils, true);
            }
        } catch (Exception e) {
            // Errors from parsing or from building the panel are logged and otherwise ignored.
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        Log.e("byz", "onRequestError");
    }

    @Override
    public void onFinish() {
        Log.e("byz", "onRequestFinish");

    }

    @Override
    public void onCancel() {
        Log.e("byz", "onRequestCancel");

    }
};
