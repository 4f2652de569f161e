/*
 * Handles the reply to a like request started from TAProfileFragment. A successful reply is parsed
 * and its state is checked against "1". onStart does nothing, so this callback never opens the
 * progress dialog itself. A failure closes the dialog if it is showing and shows the error as a
 * toast, and onFinish closes the dialog as well.
 */
package com.velvora.community;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.PostBean;
import com.velvora.community.model.ZanData;
import com.velvora.community.model.ZanResponse;

/**
 * 个人资料点赞回调
 */
class TAProfileZanCallback implements RequestCallback {

    final TAProfileFragment fragment;

    TAProfileZanCallback(TAProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            ZanResponse response = JSON.parseObject(responseResult, ZanResponse.class);
            if (response != null) {
                ZanData data = response.getData();
                if (data != null) {
                    if ("1".equals(data.getState())) {
                        // The index is checked against postList's size before get(), so a
                        // selectedPosition past the end of the list does not throw.
                        if (fragment.getActivity() != null && fragment.postList != null
                                && fragment.selectedPosition < fragment.postList.size()) {
                            PostBean news = fragment.postList.get(fragment.selectedPosition);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are logged and swallowed, and the dialog still closes in onFinish.
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult err) {
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        if (fragment.getActivity() != null) {
            ToastUtils.showError(fragment.getActivity(), err);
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
