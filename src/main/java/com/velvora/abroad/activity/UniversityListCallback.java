/*
 * Handles one page of search results for SearchReturnActivity; position is the page number the
 * request was made for. On success it parses the response and picks the empty-result or results
 * layout. It then replaces or extends mainItems, sets whether more pages can be pulled, and
 * messages the activity's handler so the adapter refreshes. Failure and cancel both show the
 * network-error layout.
 */
package com.velvora.abroad.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.R;
import com.velvora.abroad.bean.MainItemInfo;
import com.velvora.abroad.bean.UniversityList;
import com.velvora.abroad.bean.UniversityList$DataEntity$UniversitiesEntity;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class UniversityListCallback implements  RequestCallback{

    final SearchReturnActivity activity;
    final int position;
    UniversityListCallback(SearchReturnActivity activity,int position){
        this.activity = activity;
        this.position = position;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        Log.i("onRequestSuccess", "SearchReturnActivity:" + result);
        // The keyboard is hidden as soon as any response arrives, even one that fails to parse.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        UniversityList universityList;
        try {
            universityList = JSON.parseObject(result, UniversityList.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            return;
        }

        // A missing data or universities list, or data that dataCache rejects, leaves every layout
        // unchanged.
        if (universityList != null && universityList.data != null && universityList.data.universities != null){
            if ( activity.dataCache.isValid(universityList.data)) {
                // An empty list shows the no-result image and a count of 0 in initText rather than
                // findNumText.
                if (universityList.data.universities.size() == 0) {
                    activity.dataNullLayout.setVisibility(View.VISIBLE);
                    activity.searchLastLayout.setVisibility(View.GONE);
                    activity.networkErrorLayout.setVisibility(View.GONE);
                    activity.initImage.setImageResource(R.mipmap.search_null);
                    int totalData = 0;
                    activity.initText.setText(String.format(activity.getResources().getString(R.string.total_result), totalData));
                } else {
                    activity.dataNullLayout.setVisibility(View.GONE);
                    activity.searchLastLayout.setVisibility(View.VISIBLE);
                    activity.networkErrorLayout.setVisibility(View.GONE);
                    // Pull-load starts enabled and is turned off when totalpage is 1 or less, or
                    // when this is the last page. Example: with totalpage 3, pages 1 and 2 keep it
                    // on and page 3 turns it off; with totalpage 1 it goes off on page 1.
                    activity.total = Integer.parseInt(universityList.data.totalpage);
                    activity.resultList.setPullLoadEnable(true);
                    if (activity.total <= 1) {
                        activity.resultList.setPullLoadEnable(false);
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (position == 1) {
                        activity.mainItems.clear();
                    }
                    if (position == activity.total) {
                        activity.resultList.setPullLoadEnable(false);
                    }
                    for (UniversityList$DataEntity$UniversitiesEntity universities : universityList.data.universities) {
                        activity.mainItems.add(new MainItemInfo(universities.university_id, universities.university_ranking, universities.click_num,
                                universities.photo_url, universities.university_en_name,
                                universities.university_ch_name, universities.university_place, universities.university_a_word));
                    }
                    // All items are added before the message is sent, so the handler notifies the
                    // adapter about the full list.
                    activity.handler.sendEmptyMessage(0);
                    // findNumText shows the total item count, while activity.total holds the page
                    // count from totalpage.
                    int totalData = Integer.parseInt(universityList.data.total);
                    activity.findNumText.setText(String.format(activity.getResources().getString(R.string.total_result), totalData));
                }
            }
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        activity.dataNullLayout.setVisibility(View.GONE);
        activity.searchLastLayout.setVisibility(View.GONE);
        activity.networkErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {
        // Cancel is handled the same way as a network failure.
        activity.dataNullLayout.setVisibility(View.GONE);
        activity.searchLastLayout.setVisibility(View.GONE);
        activity.networkErrorLayout.setVisibility(View.VISIBLE);
    }
}
