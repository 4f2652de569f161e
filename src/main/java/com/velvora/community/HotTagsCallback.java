/*
 * Fetches the hot tags for the post-editing fragment. The loading dialog is shown at start; a
 * parsed reply's tag list is stored on the fragment and the tag checkboxes are rebuilt. Failure or
 * finish cancels the dialog, and failure also shows the error.
 */
package com.velvora.community;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.HotTagsData;
import com.velvora.community.model.HotTagsResponse;

class HotTagsCallback implements RequestCallback {

    private final PostMessageFragment fragment;

    HotTagsCallback(PostMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.getActivity() != null) {
            if (null != fragment.loadingDialog && !fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(String content) {
        // Any parsed reply with data is accepted without a status-code check; only a null response
        // or null data stop it, and parse errors are only logged.
        try {
            HotTagsResponse response = JSON.parseObject(content, HotTagsResponse.class);
            if (response == null) {
                return;
            }
            HotTagsData data = response.getData();
            if (data == null) {
                return;
            }
            if (fragment.getActivity() != null) {
                // hotTags is assigned before refreshTagCheckboxes is called, and nothing is
                // touched once the fragment has lost its activity.
                fragment.hotTags = data.getList();
                fragment.refreshTagCheckboxes();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult data) {
        if (fragment.getActivity() != null) {
            if (null != fragment.loadingDialog && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.cancel();
            }
        }
        if (fragment.getActivity() != null) {
            ToastUtils.showError(fragment.getActivity(), data);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            if (null != fragment.loadingDialog && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.cancel();
            }
        }
    }

}
