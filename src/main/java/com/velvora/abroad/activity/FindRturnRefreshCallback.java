/*
 * Handles a refresh of the FindRturnActivity results. A good response replaces mainItems with the
 * returned page, sets page back to 1, and turns load-more on or off from the total count. Unlike
 * the first-page callback, it reuses the existing adapter and shows no progress dialog. Failure
 * and cancel show the no-network layout in place of both result layouts.
 */
package com.velvora.abroad.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.MainItemInfo;
import com.velvora.abroad.bean.UniversityList;
import com.velvora.abroad.bean.UniversityList$DataEntity$UniversitiesEntity;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class FindRturnRefreshCallback implements RequestCallback {

    final FindRturnActivity activity;

    FindRturnRefreshCallback(FindRturnActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String content) {
        Log.i("onRequestSuccess", "FindRturnActivity:" + content);
        try {
            activity.universityList = JSON.parseObject(content, UniversityList.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            activity.stopLoading();
            return;
        }
        // If this check fails, mainItems and the adapter keep their earlier rows, even though
        // universityList already holds the newly parsed object.
        if (activity.validator.isValid(activity.universityList) && activity.universityList.data != null
                && activity.universityList.data.universities != null) {
            // Clearing before adding means the list shows only the refreshed page, not that page
            // plus older ones.
            activity.mainItems.clear();
            for (UniversityList$DataEntity$UniversitiesEntity universities : activity.universityList.data.universities) {
                activity.mainItems.add(new MainItemInfo(universities.university_id,
                        universities.university_ranking,
                        universities.click_num,
                        universities.photo_url,
                        universities.university_en_name,
                        universities.university_ch_name,
                        universities.university_place,
                        universities.university_a_word));
            }
            activity.schoolAdapter.notifyDataSetChanged();
            // total arrives as text, and more than 10 enables load-more. For example, "11" enables
            // it and "10" disables it.
            if (Integer.valueOf(activity.universityList.data.total) > 10) {
                activity.returnListView.setPullLoadEnable(true);
            } else {
                activity.returnListView.setPullLoadEnable(false);
            }
            // page is set back to 1 only on a successful refresh; every other outcome leaves its
            // previous value.
            activity.page = 1;
        }
        // stopLoading runs for every response, and also on parse failure, failure or cancel.
        activity.stopLoading();
    }

    @Override
    public void onFailure(ApiResult result) {
        // Failure ends loading and then hides both result layouts behind the no-network layout.
        activity.stopLoading();
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        activity.dataNullLayout.setVisibility(View.GONE);
        activity.findSchoolInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {
        activity.stopLoading();
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        activity.dataNullLayout.setVisibility(View.GONE);
        activity.findSchoolInfoLayout.setVisibility(View.GONE);
    }
};
