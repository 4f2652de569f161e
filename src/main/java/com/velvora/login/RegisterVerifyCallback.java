/*
 * Handles the reply to checking the registration code on RegisterActivity. The loading dialog
 * shown in onStart is dismissed as soon as any reply or failure arrives. On status 200 it opens
 * NickRegActivity for result with request code 12345, carrying the mobile and verify code given to
 * the constructor. Another status shows a one-button warning dialog, and a network failure shows a
 * toast.
 */
package com.velvora.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.core.base.BaseResponse;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.login.widget.AppWarnDialog;
import com.lidroid.xutils.exception.HttpException;

class RegisterVerifyCallback extends RequestCallback {

    final RegisterActivity registerActivity;
    /**
     * Mobile number and code as submitted, kept only to forward to NickRegActivity.
     */
    final String mobile;
    final String verifyCode;

    RegisterVerifyCallback(RegisterActivity activity, Context context, boolean showProgress, String mobile, String verifyCode) {
        super(context, showProgress);
        this.registerActivity = activity;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onStart() {
        super.onStart();
        MessageUtils.showLoadingDialog(registerActivity);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        MessageUtils.dismissLoadingDialog();
        LogUtil.logDebug(s);
        try {
            BaseResponse result = JSON.parseObject(s, BaseResponse.class);
            // A reply that parses to null does nothing further; the loading dialog is already gone
            // by this point.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    Intent intent = new Intent(registerActivity, NickRegActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("verify_code", verifyCode);
                    registerActivity.startActivityForResult(intent, 12345);
                } else {

                    String showMessage = result.getMsg();

                    // An empty or null msg falls back to the load_net_data_failure text.
                    if (TextUtils.isEmpty(showMessage)) {
                        showMessage = registerActivity.getResources().getString(StringRes.load_net_data_failure);
                    }
                    final AppWarnDialog mWarnDialog = new AppWarnDialog(registerActivity, StyleRes.customDialog);

                    mWarnDialog.show();
                    mWarnDialog.setOneButton(true);
                    mWarnDialog.setMessage(showMessage);
                    mWarnDialog.setKnowButton(StringRes.confirm);
                    mWarnDialog.setListener(new RegisterWarnDismissListener(RegisterVerifyCallback.this, mWarnDialog));

                }
            }

        } catch (Exception e) {
            // Parse exceptions are only logged, and the user sees no message for them.
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        MessageUtils.dismissLoadingDialog();
        MessageUtils.showToast(registerActivity, StringRes.load_net_data_failure);
    }

}
