/*
 * Handles the agreement-text response for the dialog built in LoginUtils.showAgreementDialog. On
 * success it swaps the progress bar for the text view. It then parses the body twice: first as a
 * BaseResponse to read the status code, and only for a 200 status as UserAgreeResponse to fill in
 * the text.
 */
package com.velvora.login.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.base.BaseResponse;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.login.model.UserAgreeData;
import com.velvora.login.model.UserAgreeResponse;

final class AgreementCallback extends RequestCallback {
    final TextView tv_xieyi;
    final ProgressBar progressBar;

    AgreementCallback(Context context, boolean showSuccess, TextView tv_xieyi, ProgressBar progressBar) {
        super(context, showSuccess);
        this.tv_xieyi = tv_xieyi;
        this.progressBar = progressBar;
    }

    public void onSuccess(String result) {
        super.onSuccess(result);

        // 显示协议
        tv_xieyi.setVisibility(View.VISIBLE);
        // The text view is revealed before parsing. On a non-200 status, missing content or a
        // parse error, it stays visible with whatever text it already held.
        progressBar.setVisibility(View.GONE);

        // 解析
        try {

            BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
            if (baseResponse != null) {
                if (baseResponse.getStatus_code() == 200) {
                    UserAgreeResponse response = JSON.parseObject(result,
                            UserAgreeResponse.class);
                    if (response != null) {
                        UserAgreeData data = response.data;
                        if (data != null
                                && !TextUtils.isEmpty(data.content)) {
                            tv_xieyi
                                    .setText(data.content);
                        }
                    }

                }
            }
        }
        catch (Exception ex) {
            // Parse failures are logged and swallowed; the view change above has already taken
            // place by then.
            LogUtil.logException(ex);
        }
    }
}
