/*
 * Loads TagFragment's second tag list. It reads the same HotTagsResponse shape as the hot-tags
 * callback, but it stores the list in otherTags and draws it with renderOtherTags. The progress
 * dialog opens at start while the fragment is attached, and it closes in onFailure and onFinish. A
 * failure only closes the dialog.
 */
package com.velvora.community;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.community.model.HotTagsData;
import com.velvora.community.model.HotTagsResponse;

class TagFragmentTagListCallback implements RequestCallback {

    final TagFragment fragment;

    TagFragmentTagListCallback(TagFragment fragment) {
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
            // The reply is applied only while the fragment is attached and the status is "200".
            // Otherwise otherTags keeps its old list.
            if (fragment.getActivity() != null && "200".equals(response.getStatus_code())) {
                fragment.otherTags = data.getList();
                fragment.renderOtherTags();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(ApiResult err) {
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        if (fragment.getActivity() != null) {
        }
    }

    @Override
    public void onFinish() {
        // onFinish closes the dialog whether the request succeeded or failed.
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
    }

    @Override
    public void onCancel() {

    }
}
