/*
 * Handles the reply to a request for a password-reset code, sent by phone or by email as
 * ForgetPassActivity.codeType selects. Success shows a toast for the chosen channel, clears
 * smsMode and starts a 60-second countdown through message 111 on timerHandler, which
 * ForgetPassTimerHandler handles. A server error shows a one-button warning dialog. Every failure
 * path calls resetCodeButton: an error status, a null parse result, an exception and a network
 * failure.
 */
package com.velvora.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.core.base.BaseResponse;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.login.widget.AppWarnDialog;
import com.lidroid.xutils.exception.HttpException;

class ForgetPassCodeCallback extends RequestCallback {

    final ForgetPassActivity forgetPassActivity;

    ForgetPassCodeCallback(ForgetPassActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.forgetPassActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        LogUtil.logDebug(s);
        try {
            BaseResponse result = JSON.parseObject(s, BaseResponse.class);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // A phone send (codeType 0) toasts only while smsMode is still set, while an
                    // email send (codeType 1) toasts on every success. ForgetPassTextWatcher sets
                    // smsMode back to true whenever the watched text changes.
                    if (forgetPassActivity.smsMode&&forgetPassActivity.codeType==0) {
                        MessageUtils.showToast(forgetPassActivity,StringRes.reg_code_send_success);

                    }
                    if (forgetPassActivity.codeType==1){
                        MessageUtils.showToast(forgetPassActivity,StringRes.email_send_success);
                    }
                    forgetPassActivity.smsMode = false;
                    // Seed for ForgetPassTimerHandler; the first label, 60, appears one second
                    // after this.
                    forgetPassActivity.countdownSeconds = 60;
                    forgetPassActivity.timerHandler.sendEmptyMessageDelayed(111, 1000L);
                } else {

                    String showMessage = result.getMsg();

                    // An empty or null server message falls back to the code_fail string.
                    if (TextUtils.isEmpty(showMessage)) {
                        showMessage = forgetPassActivity.getResources().getString(StringRes.code_fail);
                    }
                    final AppWarnDialog mWarnDialog = new AppWarnDialog(forgetPassActivity, StyleRes.customDialog);

                    mWarnDialog.show();
                    mWarnDialog.setOneButton(true);
                    mWarnDialog.setMessage(showMessage);
                    mWarnDialog.setKnowButton(StringRes.confirm);
                    mWarnDialog.setListener(new ForgetPassCodeWarnCancelListener(ForgetPassCodeCallback.this, mWarnDialog));

                    forgetPassActivity.resetCodeButton();

                }
            } else {
                // A reply that parses to null also resets the button, so a new request can still
                // be made.
                forgetPassActivity.resetCodeButton();
            }

        } catch (Exception e) {
            LogUtil.logException(e);
            forgetPassActivity.resetCodeButton();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        MessageUtils.showToast(forgetPassActivity, StringRes.load_net_data_failure);
        forgetPassActivity.resetCodeButton();
    }
}
