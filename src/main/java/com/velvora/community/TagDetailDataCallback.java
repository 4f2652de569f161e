/*
 * Passes a successful like reply to TagDetailActivity.handleZanResponse and shows a failure as an
 * error toast. Exceptions thrown while the reply is handled are logged and not rethrown. The
 * start, finish and cancel steps do nothing, so no progress dialog is involved.
 */
package com.velvora.community;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;

class TagDetailDataCallback implements RequestCallback {

    final TagDetailActivity activity;

    TagDetailDataCallback(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            activity.handleZanResponse(responseResult);
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult err) {
        ToastUtils.showError(activity, err);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
