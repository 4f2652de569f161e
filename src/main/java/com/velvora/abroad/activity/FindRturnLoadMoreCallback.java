/*
 * Appends the next page of universities to the FindRturnActivity list. The parsed page replaces
 * universityList only when it has data and a universities array. Its items are added after the
 * existing mainItems, and the adapter built by the first-page callback is notified. Failure and
 * cancel also swap the no-network layout in for both result layouts.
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

class FindRturnLoadMoreCallback implements RequestCallback {

    final FindRturnActivity activity;

    FindRturnLoadMoreCallback(FindRturnActivity outer) {
        this.activity = outer;
    }

    /**
     * No progress dialog is shown for paging, unlike the first-page request.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String content) {
        Log.i("onRequestSuccess", "FindRturnActivity:" + content);
        UniversityList parsed = null;
        try {
            parsed = JSON.parseObject(content, UniversityList.class);
        } catch (Exception e) {
            // Unlike the first-page callback, a parse error does not return; parsed stays null and
            // control reaches the check below.
            LogUtil.logException(e);
        }
        // All three conditions must hold before universityList is overwritten, so a bad page keeps
        // the earlier list data.
        if (activity.validator.isValid(parsed) && parsed.data != null && parsed.data.universities != null) {
            activity.universityList = parsed;
            // Items are appended without clearing. For example, a first page of 10 rows and a
            // second page of 8 give 18 rows.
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
            // This relies on schoolAdapter having been created by the first-page callback over the
            // same mainItems.
            activity.schoolAdapter.notifyDataSetChanged();
        }
        // stopLoading runs for every response; failure and cancel call it as well.
        activity.stopLoading();
    }

    @Override
    public void onFailure(ApiResult result) {
        // Failure ends loading first and then shows the no-network layout in place of both result
        // layouts.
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
