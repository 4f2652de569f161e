/*
 * Handles the first-page university request for FindRturnActivity. It shows a progress dialog
 * while the request runs, parses the response into the shared universityList, and then shows
 * either the empty-result layout or a newly built list. It sets pageCount and builds mainItems
 * with a new adapter; the load-more and refresh callbacks later extend or replace that list and
 * notify the same adapter. Failure and cancel both show the no-network layout and make the school
 * checkbox unclickable, and only failure sets firstLoad.
 */
package com.velvora.abroad.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.R;
import com.velvora.abroad.adapter.MainItemAdapter;
import com.velvora.abroad.bean.MainItemInfo;
import com.velvora.abroad.bean.UniversityList;
import com.velvora.abroad.bean.UniversityList$DataEntity$UniversitiesEntity;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class FindRturnFirstPageCallback implements RequestCallback {

    final FindRturnActivity activity;

    FindRturnFirstPageCallback(FindRturnActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onStart() {
        // onStart and onFinish pair the progress dialog: it is shown here and dismissed in
        // onFinish.
        activity.dataStore.show();
    }

    @Override
    public void onSuccess(String content) {
        Log.i("onRequestSuccess", "FindRturnActivity:" + content);
        // A successful response hides any no-network layout left over from an earlier failure or
        // cancel.
        activity.noNetworkLayout.setVisibility(View.GONE);
        try {
            // If parsing throws, the exception is logged and nothing is bound, so the value
            // universityList had before is not shown again.
            activity.universityList = JSON.parseObject(content, UniversityList.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            return;
        }
        // The validator must accept data before totalpage is read; totalpage arrives as text and
        // is parsed to an int.
        if (activity.validator.isValid(activity.universityList.data)) {
            activity.pageCount = Integer
                    .parseInt(activity.universityList.data.totalpage);
            // One page or none means there is nothing more to pull, so load-more is turned off.
            // For example, totalpage "1" disables it, while "3" leaves it as it was.
            if (activity.pageCount <= 1) {
                activity.returnListView.setPullLoadEnable(false);
            }
            // Zero pages is the empty result: the empty layout replaces the list, and the header
            // text is formatted with a count of 0.
            if (activity.pageCount == 0) {
                activity.dataNullLayout.setVisibility(View.VISIBLE);
                activity.findSchoolInfoLayout.setVisibility(View.GONE);
                activity.initText.setText(String.format(activity.getResources().getString(R.string.total_result), 0));
                activity.initPicView.setImageResource(R.mipmap.search_null);
            } else {
                activity.dataNullLayout.setVisibility(View.GONE);
                activity.findSchoolInfoLayout.setVisibility(View.VISIBLE);
                // The list is cleared before it is rebuilt, so a repeated first-page load does not
                // duplicate entries.
                activity.mainItems.clear();
                if (activity.validator.isValid(activity.universityList.data.universities)) {
                    // Each university becomes one MainItemInfo, in response order.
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
                    // A new adapter wraps mainItems; the load-more and refresh callbacks later
                    // call notifyDataSetChanged on this same adapter after changing mainItems.
                    activity.schoolAdapter = new MainItemAdapter(activity, activity.mainItems, false);
                    activity.returnListView.setAdapter(activity.schoolAdapter);
                }
            }
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        // On failure both result layouts are hidden, the checkbox stops taking clicks, and
        // firstLoad is set to true.
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        activity.dataNullLayout.setVisibility(View.GONE);
        activity.findSchoolInfoLayout.setVisibility(View.GONE);
        activity.schoolCheckBox.setClickable(false);
        activity.firstLoad = true;
    }

    @Override
    public void onFinish() {
        activity.dataStore.dismiss();
    }

    @Override
    public void onCancel() {
        // Cancel shows the same layouts as failure but leaves firstLoad unchanged.
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        activity.dataNullLayout.setVisibility(View.GONE);
        activity.findSchoolInfoLayout.setVisibility(View.GONE);
        activity.schoolCheckBox.setClickable(false);
    }
};
