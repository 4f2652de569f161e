/*
 * Fills TagDetailActivity's feed with one page of a tag's posts. A reply with status "200" hides
 * the no-network layout and takes the tag title and id from the reply's hashtag. It then sets
 * maxPage from total_page and either replaces or appends the list, depending on the activity's
 * loadingMore flag. pullEnabled controls the progress dialog at start, and the first good reply
 * clears it, so later requests run without the dialog. A failure shows the no-network layout, and
 * both onFailure and onFinish call finishLoading.
 */
package com.velvora.community;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.community.model.CommunityNewsListData;
import com.velvora.community.model.CommunityNewsResponse;
import com.velvora.community.model.HashTagBean;

class TagDetailInfoCallback implements RequestCallback {

    final TagDetailActivity activity;

    TagDetailInfoCallback(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity.pullEnabled && this != null && activity.progressDialog != null
                && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            CommunityNewsResponse response = JSON.parseObject(responseResult, CommunityNewsResponse.class);
            if (response == null) {
                return;
            }
            CommunityNewsListData data = response.getData();
            if (data == null) {
                return;
            }
            // Only status "200" changes the screen. A null response or null data returns before
            // the status is checked.
            if (this != null && "200".equals(response.getStatus_code())) {
                activity.noNetworkLayout.setVisibility(View.GONE);
                if (activity.pullEnabled) {
                    activity.pullEnabled = false;
                }

                HashTagBean hashTag = data.getHashtag();
                if (hashTag != null) {
                    // An empty tag name or id in the reply keeps the value the activity already
                    // holds, so the title view is set only when some title is known.
                    if (!TextUtils.isEmpty(hashTag.getTag_name())) {
                        activity.tagTitle = hashTag.getTag_name();
                    }
                    if (!TextUtils.isEmpty(hashTag.getTag_id())) {
                        activity.tagId = hashTag.getTag_id();
                    }
                    if (!TextUtils.isEmpty(activity.tagTitle)) {
                        activity.titleView.setText(activity.tagTitle);
                    }
                }

                activity.listView.setVisibility(View.VISIBLE);
                // parseInt throws on a missing or non-numeric total_page. The catch below logs it,
                // and the list contents stay as they were.
                activity.maxPage = Integer.parseInt(data.getTotal_page());

                // This branch handles the last page: page equals maxPage and the reply has at most
                // 20 items. Load-more is turned off after the data is shown. For example, page 3
                // of 3 with 12 items turns it off, while page 2 of 3 keeps it on.
                if (data.getList().size() <= 20 && activity.page == activity.maxPage) {
                    if (activity.loadingMore) {
                        activity.adapter.appendNews(data.getList());
                    } else {
                        // On a fresh load, newsList and the adapter both receive the new list, and
                        // the adapter is set on the list again. A load-more only appends to the
                        // adapter.
                        activity.newsList = data.getList();
                        activity.adapter.setNewsList(data.getList());
                        activity.listView.setAdapter(activity.adapter);
                    }
                    activity.listView.setPullLoadEnable(false);
                } else {
                    // Every other case keeps load-more on, including a last page with more than 20
                    // items.
                    if (activity.loadingMore) {
                        activity.adapter.appendNews(data.getList());
                        activity.listView.setPullLoadEnable(true);
                    } else {
                        activity.newsList = data.getList();
                        activity.adapter.setNewsList(data.getList());
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setPullLoadEnable(true);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult err) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        // The no-network layout is shown on failure even when earlier posts are loaded.
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        activity.finishLoading();
    }

    @Override
    public void onFinish() {
        if (this != null && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        // finishLoading runs after every reply and also inside onFailure.
        activity.finishLoading();
    }

    @Override
    public void onCancel() {

    }
}
