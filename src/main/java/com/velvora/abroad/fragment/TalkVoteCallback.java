/*
 * Handles the response to a like vote on a talk post. The raw response goes to the fragment's
 * parseZanResponse, and any exception from it is logged with a debug line rather than passed on.
 * On failure the API error is shown as a toast while the fragment is still attached. Start, finish
 * and cancel do nothing.
 */
package com.velvora.abroad.fragment;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;

class TalkVoteCallback implements RequestCallback {
    final SchoolTalkFragment fragment;

    TalkVoteCallback(SchoolTalkFragment schoolTalkFragment) {
        this.fragment = schoolTalkFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            this.fragment.parseZanResponse(response);
        } catch (Exception e) {
            LogUtil.logDebug("json\u6570\u636e\u5f02\u5e38");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        if (this.fragment.getActivity() != null) {
            ToastUtils.showError(this.fragment.getActivity(), apiResult);
        }
    }

    @Override
    public void onCancel() {
    }
}
