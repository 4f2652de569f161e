/*
 * Loads TagFragment's hot tags. The reply's list is stored in the fragment's hotTags and drawn by
 * renderHotTags. The progress dialog opens at start while the fragment is attached, and it closes
 * in onFailure and onFinish. A failure shows the no-network layout and hides the scroll view.
 */
package com.velvora.community;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.community.model.HotTagsData;
import com.velvora.community.model.HotTagsResponse;

class TagFragmentHotTagsCallback implements RequestCallback {

    final TagFragment fragment;

    TagFragmentHotTagsCallback(TagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.getActivity() != null && fragment.progressDialog != null
                && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            HotTagsResponse response = JSON.parseObject(responseResult, HotTagsResponse.class);
            if (response == null) {
                return;
            }
            HotTagsData data = response.getData();
            if (data == null) {
                return;
            }
            // The reply is applied only while the fragment is attached and the status is "200". A
            // null response or null data returns earlier, and in every skipped case hotTags keeps
            // its previous list.
            if (fragment.getActivity() != null && "200".equals(response.getStatus_code())) {
                fragment.hotTags = data.getList();
                fragment.renderHotTags();
            }
        } catch (Exception e) {
            // Parse or render errors are logged, and the dialog still closes in onFinish.
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult err) {
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        if (fragment.getActivity() != null) {
            // The no-network layout and the scroll view swap visibility, so only one of them is on
            // screen after a failure.
            fragment.noNetworkLayout.setVisibility(View.VISIBLE);
            fragment.scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
    }

    @Override
    public void onCancel() {

    }
}
