/*
 * Loads one ranking into HomePageActivity. It shows a progress dialog for the request and parses
 * the response into homePage. When universities are present, it adds the header, sets a
 * UniversityListAdapter, and fills the name, introduction, logo and title views. The item click
 * and share listeners read homePage afterwards. Parse errors and request failures show the same
 * message, and cancel does nothing.
 */
package com.velvora.abroad.activity;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.adapter.UniversityListAdapter;
import com.velvora.abroad.bean.HomePageBean;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;

class HomePageRankingCallback implements RequestCallback {

    final HomePageActivity activity;

    HomePageRankingCallback(HomePageActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onStart() {
        activity.dataHelper.show();
    }

    @Override
    public void onSuccess(String resultString) {
        try {
            // homePage is assigned before the checks, so the share listener sees the parsed object
            // even when universities is null.
            activity.homePage = JSON.parseObject(resultString, HomePageBean.class);
            if (activity.homePage != null) {
                if (activity.homePage.data.universities != null) {
                    activity.adapter = new UniversityListAdapter(activity.context, activity.homePage.data.universities);
                    // The header is added before setAdapter and stays at position 0, which the
                    // item click listener allows for by subtracting 1.
                    activity.listView.addHeaderView(activity.createHeaderView());
                    activity.listView.setAdapter(activity.adapter);
                    activity.introText.setText(activity.homePage.data.ranking_introduction);
                    activity.enNameText.setText(activity.homePage.data.ranking_en_name);
                    activity.bitmapUtils.display(activity.logoView, activity.homePage.data.logo);
                    activity.rankingText.setText(activity.homePage.data.ranking_ch_name);
                    // titleText shows the English name; the scroll and touch listeners drive its
                    // alpha.
                    activity.titleText.setText(activity.homePage.data.ranking_en_name);
                }
            }
        } catch (Exception e) {
            // Any exception, including a null data field, is logged and shown like a failure.
            LogUtil.logException(e);
            MessageUtils.showMessage(activity, "ranking_id有误");

        }
    }

    @Override
    public void onFailure(ApiResult result) {
        // A failed request shows the same message as a parse error.
        MessageUtils.showMessage(activity, "ranking_id有误");
    }

    @Override
    public void onFinish() {
        activity.dataHelper.dismiss();
    }

    @Override
    public void onCancel() {

    }
};
