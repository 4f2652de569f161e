/*
 * Handles the paged replies for MyCommunityReceivedFragment's message list through the fragment's
 * page, totalPages, loading, hasMore, messages, adapter and listView fields. onStart shows the
 * progress dialog only while hasMore is true. onSuccess clears hasMore, reads the page count, and
 * either replaces the messages on a fresh load or appends them while loading is true, switching
 * pull-to-load on or off. onFailure takes page back one step during a load-more, and stopLoading
 * is called on the success, failure and finish paths.
 */
package com.velvora.community;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.MyMessageDetailData;
import com.velvora.community.model.MyMessageDetailResponse;

import java.util.List;

class ReceivedCallback implements RequestCallback {

    final MyCommunityReceivedFragment fragment;

    ReceivedCallback(MyCommunityReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String value) {
        try {
            MyMessageDetailResponse messageResponse = JSON.parseObject(value, MyMessageDetailResponse.class);
            if (messageResponse != null) {
                if ("200".equals(messageResponse.getStatus_code())) {
                    // Once a "200" reply arrives, hasMore stays false, so later requests run
                    // without the dialog from onStart.
                    if (fragment.hasMore) {
                        fragment.hasMore = false;
                    }
                    // total_page is a string in the reply. If it is not a number, the exception
                    // goes to the catch below and stopLoading is not reached on this path.
                    fragment.totalPages = Integer.parseInt(messageResponse.getData().getTotal_page());
                    List<MyMessageDetailData> listA = messageResponse.getData().getList();
                    // While messages is null the rows are not shown; only totalPages and hasMore
                    // change.
                    if (fragment.messages != null) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        // Both conditions must hold to stop pull-to-load: fewer than 20 rows and
                        // the current page equal to totalPages. For example, 12 rows on page 5 of
                        // 5 turns it off, while 12 rows on page 4 of 5 keeps it on.
                        if ((listA.size() < 20) && (fragment.totalPages == fragment.page)) {
                            fragment.listView.setPullLoadEnable(false);
                            // loading means this reply continues a load-more, so rows are
                            // appended. A fresh load swaps in the new list and reattaches the
                            // adapter.
                            if (fragment.loading) {
                                fragment.adapter.addMessages(listA);
                            } else {
                                fragment.messages = listA;
                                fragment.adapter.setMessages(fragment.messages);
                                fragment.listView.setAdapter(fragment.adapter);
                            }
                        } else {
                            fragment.listView.setPullLoadEnable(true);
                            if (fragment.loading){
                                fragment.adapter.addMessages(listA);
                            }else {
                                fragment.messages = listA;
                                fragment.adapter.setMessages(fragment.messages);
                                fragment.listView.setAdapter(fragment.adapter);
                            }
                        }
                    }
                }
                // Reached for every reply that parses, whatever its status.
                fragment.stopLoading();
            }
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onStart() {
        if (fragment.hasMore) {
            if (fragment.getActivity() != null) {
                if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.show();
                }
            }
        }
    }

    @Override
    public void onFailure(ApiResult error) {
        if (fragment.getActivity() != null) {
            if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.cancel();
            }
            ToastUtils.showError(fragment.getActivity(), error);
        }
        // A failed load-more gives back the page step, so a retry asks for the same page. For
        // example, failing on page 2 returns page to 1.
        if (fragment.loading) {
            fragment.page--;
        }
        fragment.stopLoading();
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.cancel();
            }
        }
        // stopLoading runs here as well, after onSuccess or onFailure may already have called it.
        fragment.stopLoading();
    }


    @Override
    public void onCancel() {

    }
}
