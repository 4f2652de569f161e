/*
 * Handles the score-source response for ScoreActivity. The JSON is parsed into
 * activity.sourseInfo. When dataManager accepts its data, the supplementary-spec text is copied to
 * universityIdText and bindScoreInfo draws it, receiving the refresh flag given at construction.
 * Failure, finish and cancel do nothing.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.SourseInfo;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.util.LogUtil;

class ScoreSourceInfoCallback implements com.velvora.baselib.net.RequestCallback {
    final ScoreActivity activity;
    /**
     * Passed unchanged to bindScoreInfo; this class does not read it otherwise.
     */
    final boolean refresh;

    ScoreSourceInfoCallback(ScoreActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
        Log.i("onRequestSuccess", "ScoreActivity:" + response);

        try {
            this.activity.sourseInfo = JSON.parseObject(response, SourseInfo.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            return;
        }

        if(ScoreActivity.dataManager.isValid(this.activity.sourseInfo.data)) {
            // A missing value becomes an empty string, so universityIdText is never null after an
            // accepted response.
            if(this.activity.sourseInfo.data.undergraduate_upplementary_specifications == null) {
                this.activity.universityIdText = "";
            } else {
                this.activity.universityIdText = this.activity.sourseInfo.data.undergraduate_upplementary_specifications;
            }

            this.activity.bindScoreInfo(this.refresh, this.activity.sourseInfo);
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
