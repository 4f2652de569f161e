/*
 * Handles the server reply to a request for a verification code on the forced phone-binding
 * screen, writing the outcome straight into fields of ForceBundlePhoneActivity. On status 200 it
 * clears smsCodeMode and starts a 60-second countdown by posting message 111 to the activity's
 * timerHandler, where BindPhoneHandler repeats it each second. On another status, a parse
 * exception or a network failure, it tells the user and calls resetCodeButton so a new code can be
 * requested.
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

class BindPhoneCodeCallback extends RequestCallback {

    final ForceBundlePhoneActivity bindPhoneActivity;

    BindPhoneCodeCallback(ForceBundlePhoneActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.bindPhoneActivity = activity;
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
                    // The toast shows only while smsCodeMode is still true, and the flag is
                    // cleared just below, so a later success shows no toast unless other code sets
                    // it true again.
                    if (bindPhoneActivity.smsCodeMode) {
                        MessageUtils.showToast(bindPhoneActivity,StringRes.reg_code_send_success);

                    }
                    bindPhoneActivity.smsCodeMode = false;
                    // Seeds the count read by BindPhoneHandler case 111; because the send is
                    // delayed, the first label appears one second later and shows 60.
                    bindPhoneActivity.countdownSeconds = 60;
                    bindPhoneActivity.timerHandler.sendEmptyMessageDelayed(111, 1000L);
                } else {

                    // The server's own message is preferred; an empty or null msg falls back to
                    // the code_fail string.
                    String showMessage = result.getMsg();

                    if (TextUtils.isEmpty(showMessage)) {
                        showMessage = bindPhoneActivity.getResources().getString(StringRes.code_fail);
                    }
                    final AppWarnDialog mWarnDialog = new AppWarnDialog(bindPhoneActivity, StyleRes.customDialog);

                    mWarnDialog.show();
                    mWarnDialog.setOneButton(true);
                    mWarnDialog.setMessage(showMessage);
                    mWarnDialog.setKnowButton(StringRes.confirm);
                    mWarnDialog.setListener(new BindPhoneWarnCancelListener(BindPhoneCodeCallback.this, mWarnDialog));

                    // Runs right after the dialog is shown, so the button is already reset while
                    // the user reads the message.
                    bindPhoneActivity.resetCodeButton();


                }
            }

        } catch (Exception e) {
            LogUtil.logException(e);
            bindPhoneActivity.resetCodeButton();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        MessageUtils.showToast(bindPhoneActivity, StringRes.load_net_data_failure);


        // Same reset as for a server error.
        bindPhoneActivity.resetCodeButton();

    }
}
