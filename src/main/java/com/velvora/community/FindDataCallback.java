/*
 * Receives the response to the fragment's vote (like) request and passes the body to the fragment
 * for parsing. A failure is shown as an error message while the fragment is attached.
 */
package com.velvora.community;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;

class FindDataCallback implements RequestCallback {

    final FindFragment fragment;

    FindDataCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String t) {
        // Any exception from parsing is only logged and not passed on, so a malformed body does
        // not crash the caller.
        try {
            fragment.parseVoteResponse(t);
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult error) {
        if (fragment.getActivity() != null) {
            ToastUtils.showError(fragment.getActivity(), error);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
