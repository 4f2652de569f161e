/*
 * Handles the university-info response that decides what ScoreActivity shows. The JSON goes into
 * the static ScoreActivity.universityInfos, which all ScoreActivity instances share. If
 * dataManager accepts its data, the content layouts replace the no-network layout and the SAT/ACT
 * section follows the country id. Then bindUniversityInfo runs, followed by initFragments.
 * Rejected data, failure and cancel all switch to the no-network layout.
 */
package com.velvora.abroad.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.UniversityInfos;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.util.LogUtil;

import java.util.Map;

class ScoreUniversityInfoCallback implements com.velvora.baselib.net.RequestCallback {
    final ScoreActivity activity;

    ScoreUniversityInfoCallback(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(final String response) {
        Log.i("onRequestSuccess", "ScoreActivity:" + response);

        try {
            ScoreActivity.universityInfos = JSON.parseObject(response, UniversityInfos.class);
        } catch (Exception e) {
            // A parse error only logs and returns, so the layouts stay as they were instead of
            // switching to the no-network view.
            LogUtil.logException(e);
            return;
        }

        if(ScoreActivity.dataManager.isValid(ScoreActivity.universityInfos.data)) {
            // Country id "1" shows staAndActLayout and any other id hides it. A null id leaves its
            // visibility unchanged.
            if(ScoreActivity.universityInfos.data.university_country_id != null) {
                if(ScoreActivity.universityInfos.data.university_country_id.equals("1")) {
                    this.activity.staAndActLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.staAndActLayout.setVisibility(View.GONE);
                }
            }

            Map map = (Map)JSON.parse(response);
            this.activity.noNetworkLayout.setVisibility(View.GONE);
            this.activity.scoreLinerLayout.setVisibility(View.VISIBLE);
            this.activity.schoolScrollLayout.setVisibility(View.VISIBLE);
            this.activity.moreText.setEnabled(true);
            // Filled only when empty, so an id already set on the activity is kept over the
            // response's university_id.
            if(this.activity.intentUniversityId == null) {
                this.activity.intentUniversityId = ScoreActivity.universityInfos.data.university_id;
            }

            // bindUniversityInfo receives the static field just parsed. initFragments runs after
            // it, once intentUniversityId is settled.
            this.activity.bindUniversityInfo(ScoreActivity.universityInfos);
            this.activity.initFragments();
        } else {
            this.activity.noNetworkLayout.setVisibility(View.VISIBLE);
            this.activity.scoreLinerLayout.setVisibility(View.GONE);
            this.activity.schoolScrollLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFailure(ApiResult error) {
        this.activity.noNetworkLayout.setVisibility(View.VISIBLE);
        this.activity.scoreLinerLayout.setVisibility(View.GONE);
        this.activity.schoolScrollLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
        this.activity.noNetworkLayout.setVisibility(View.VISIBLE);
        this.activity.scoreLinerLayout.setVisibility(View.GONE);
        this.activity.schoolScrollLayout.setVisibility(View.GONE);
    }
}
