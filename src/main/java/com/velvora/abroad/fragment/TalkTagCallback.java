/*
 * Handles the response for the community tag request. Success only stores the raw response under
 * community_find_tag_data, without parsing or rendering it. Finish and failure both cancel the
 * progress dialog when it is showing, and failure also shows the API error as a toast while the
 * fragment is attached.
 */
package com.velvora.abroad.fragment;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.util.PrefsHelper;

class TalkTagCallback implements RequestCallback {
    final SchoolTalkFragment fragment;

    TalkTagCallback(SchoolTalkFragment schoolTalkFragment) {
        this.fragment = schoolTalkFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
        PrefsHelper.getInstance(this.fragment.getActivity()).put("community_find_tag_data", response);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        if (this.fragment.getActivity() != null && this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.cancel();
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        // Both onFinish and onFailure cancel the dialog only while it is showing, so whichever of
        // them runs second finds it closed and skips the cancel.
        if (this.fragment.getActivity() != null && this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.cancel();
        }
        if (this.fragment.getActivity() != null) {
            ToastUtils.showError(this.fragment.getActivity(), apiResult);
        }
    }
}
