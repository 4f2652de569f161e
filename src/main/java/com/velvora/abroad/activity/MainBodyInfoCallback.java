/*
 * Records in PrefsStore whether the user has body information bound, based on the body-info
 * response. A missing or blank country name stores false, and any other name stores true. A
 * rejected response, a parse error, failure or cancel leaves the stored flag unchanged.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.BodyInfo;
import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class MainBodyInfoCallback implements RequestCallback {

    final MainActivity activity;

    MainBodyInfoCallback(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String content) {
        Log.i("onRequestSuccess", "ScoreActivity:" + content);
        try {
            BodyInfo bodyInfo = JSON.parseObject(content, BodyInfo.class);
            if (activity.dataManager.isValid(bodyInfo)) {
                // Only spaces are removed before the emptiness check, so "  " counts as blank, but
                // a tab does not.
                if(bodyInfo.data.country_name == null || bodyInfo.data.country_name.replace(" ", "").equals(""))
                {
                    //用户未绑定身体信息
                    PrefsStore.getInstance().setMyInfo(false);
                }
                else
                {
                    PrefsStore.getInstance().setMyInfo(true);
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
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
