/*
 * Request callback that hands a successful reply to the fragment's vote-response parser. On
 * failure it shows a toast with the result while the fragment is attached, and start, finish and
 * cancel do nothing.
 */
package com.velvora.community;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;

class NewsJsonCallback implements RequestCallback {
    final NewsFragment fragment;

    NewsJsonCallback(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(String response) {

        try {
            // A parse exception is logged and not rethrown, so a malformed reply leaves the screen
            // as it was.
            fragment.parseVoteResponse(response);
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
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
    public void onFailure(ApiResult response) {
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), response);
        }
    }
}
