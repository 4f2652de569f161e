/*
 * Handles the body-info response for ScoreActivity. The JSON is parsed into activity.bodyInfo. If
 * ScoreActivity.dataManager accepts it, staLayout and actLayout are shown, the GRE and GMAT
 * sections are hidden, and bindUserInfo fills the fields. Failure, finish and cancel do nothing.
 */
package com.velvora.abroad.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.BodyInfo;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.util.LogUtil;

class ScoreBodyInfoCallback implements com.velvora.baselib.net.RequestCallback {
    final ScoreActivity activity;

    ScoreBodyInfoCallback(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(final String response) {
        Log.i("onRequestSuccess", "ScoreActivity:" + response);
        try {
            // A parse error returns here. bodyInfo keeps its previous value and the layouts are
            // left untouched.
            this.activity.bodyInfo = JSON.parseObject(response, BodyInfo.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            return;
        }

        // Nothing changes on screen unless dataManager accepts the data.
        if(ScoreActivity.dataManager.isValid(this.activity.bodyInfo)) {
            this.activity.staLayout.setVisibility(View.VISIBLE);
            this.activity.actLayout.setVisibility(View.VISIBLE);
            this.activity.greLayout.setVisibility(View.GONE);
            this.activity.gmatLayout.setVisibility(View.GONE);
            this.activity.bindUserInfo(this.activity.bodyInfo);
        }

    }

    @Override
    public void onFailure(ApiResult error) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
