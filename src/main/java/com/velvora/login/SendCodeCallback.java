/*
 * Parses the reply with fastjson into BaseResponse. On status 200 it arms RegisterActivity's
 * countdown: it sets countdownSeconds and posts message 111 to countdownHandler, and
 * CountdownHandler then re-posts that message each second. A non-200 status, a null parse, a
 * thrown exception and a network failure all end in registerActivity.resetCodeButton().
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

/**
 * Handles the registration send code response. Success starts the 60 second countdown; a server
 * error or a request failure restores the SMS button.
 */
class SendCodeCallback extends RequestCallback {

    /**
     * The activity whose useSmsCode, countdownSeconds and countdownHandler this callback reads and
     * writes.
     */
    final RegisterActivity registerActivity;

    SendCodeCallback(RegisterActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.registerActivity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        LogUtil.logDebug(s);
        try {
            // Malformed text throws into the catch block; a null result takes the last else
            // branch.
            BaseResponse result = JSON.parseObject(s, BaseResponse.class);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Only the SMS send is toasted; later sends ask for a voice code.
                    if (registerActivity.useSmsCode) {
                        MessageUtils.showToast(registerActivity, StringRes.reg_code_send_success);
                    }
                    // Cleared only after the toast check above has read it.
                    registerActivity.useSmsCode = false;
                    // With 60 and a first tick one second later, the button shows 60s down to 0s.
                    // The tick after 0s makes the value -1 and stops, so there are 61 ticks in
                    // all.
                    registerActivity.countdownSeconds = 60;
                    registerActivity.countdownHandler.sendEmptyMessageDelayed(111, 1000L);
                } else {
                    String showMessage = result.getMsg();
                    // A blank server message falls back to the code_fail text.
                    if (TextUtils.isEmpty(showMessage)) {
                        showMessage = registerActivity.getResources().getString(StringRes.code_fail);
                    }
                    final AppWarnDialog mWarnDialog = new AppWarnDialog(registerActivity, StyleRes.customDialog);
                    mWarnDialog.show();
                    mWarnDialog.setOneButton(true);
                    mWarnDialog.setMessage(showMessage);
                    mWarnDialog.setKnowButton(StringRes.confirm);

                    // The code button is restored while the dialog is still showing.
                    registerActivity.resetCodeButton();
                }
            } else {
                registerActivity.resetCodeButton();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            registerActivity.resetCodeButton();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // Network failures get a fixed toast instead of a dialog.
        MessageUtils.showToast(registerActivity, StringRes.load_net_data_failure);
        registerActivity.resetCodeButton();
    }
}
