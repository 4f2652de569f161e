/*
 * Handles the reply to checking the reset code entered on the forgotten-password screen. A loading
 * dialog covers the request from onStart until a reply or failure arrives. On status 200 it clears
 * the inputs and the countdown on ForgetPassActivity, then opens ResetPassActivity for result with
 * request code 22345. It passes the account as mobile or email, depending on codeType, together
 * with the verify code. Another status shows a one-button warning dialog, and a network failure
 * shows a toast.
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

class ForgetPassVerifyCallback extends RequestCallback {

    final ForgetPassActivity forgetPassActivity;
    /**
     * The phone number or email the code was sent to, forwarded unchanged to ResetPassActivity.
     */
    final String account;

    final String verifyCode;


    ForgetPassVerifyCallback(ForgetPassActivity activity, Context context, boolean showProgress, String account, String verifyCode) {
        super(context, showProgress);
        this.forgetPassActivity = activity;
        this.account = account;

        this.verifyCode = verifyCode;


    }

    @Override
    public void onStart() {
        super.onStart();
        MessageUtils.showLoadingDialog(forgetPassActivity);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        MessageUtils.dismissLoadingDialog();
        LogUtil.logDebug(s);
        try {
            BaseResponse result = JSON.parseObject(s, BaseResponse.class);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Inputs and countdown are cleared before leaving, so the screen starts fresh
                    // on return; removing 111 keeps a pending tick from relabelling the button.
                    forgetPassActivity.codeInput.setText("");
                    forgetPassActivity.phoneInput.setText("");
                    forgetPassActivity.getCodeButton.setText(StringRes.reg_get_code);
                    forgetPassActivity.timerHandler.removeMessages(111);
                    forgetPassActivity.getCodeButton.setEnabled(true);


                    Intent intent = new Intent(forgetPassActivity, ResetPassActivity.class);
                    // codeType 0 is treated as phone and every other value as email; the unused
                    // key is still filled with an empty string, so ResetPassActivity gets both
                    // extras on this path.
                    if (forgetPassActivity.codeType == 0) {
                        intent.putExtra("mobile", account);
                        intent.putExtra("email", "");
                    } else {
                        intent.putExtra("mobile", "");
                        intent.putExtra("email", account);
                    }

                    intent.putExtra("verify_code", verifyCode);


                    forgetPassActivity.startActivityForResult(intent, 22345);
                } else {

                    // An empty or null msg falls back to the load_net_data_failure text.
                    String showMessage = result.getMsg();

                    if (TextUtils.isEmpty(showMessage)) {
                        showMessage = forgetPassActivity.getResources().getString(StringRes.load_net_data_failure);
                    }
                    final AppWarnDialog mWarnDialog = new AppWarnDialog(forgetPassActivity, StyleRes.customDialog);

                    mWarnDialog.show();
                    mWarnDialog.setOneButton(true);
                    mWarnDialog.setMessage(showMessage);
                    mWarnDialog.setKnowButton(StringRes.confirm);
                    mWarnDialog.setListener(new ForgetPassWarnDismissListener(ForgetPassVerifyCallback.this, mWarnDialog));

                }
            }

        } catch (Exception e) {
            // Parse exceptions are only logged; the loading dialog was already dismissed at the
            // top of onSuccess.
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        MessageUtils.dismissLoadingDialog();
        MessageUtils.showToast(forgetPassActivity, StringRes.load_net_data_failure);
    }
}
