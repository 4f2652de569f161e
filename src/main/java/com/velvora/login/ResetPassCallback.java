/*
 * Handles the reply to setting a new password on ResetPassActivity, which ForgetPassVerifyCallback
 * opens with request code 22345. The loading dialog opened in onStart is dismissed when any reply
 * or failure arrives. Status 200 shows a success toast, sets RESULT_OK and finishes the screen.
 * Another status shows a one-button warning dialog with the server message, falling back to
 * reg_fail, and a network failure shows a toast.
 */
package com.velvora.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.core.base.BaseResponse;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.login.widget.AppWarnDialog;
import com.lidroid.xutils.exception.HttpException;

class ResetPassCallback extends RequestCallback {

    final ResetPassActivity resetPassActivity;

    ResetPassCallback(ResetPassActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.resetPassActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        MessageUtils.showLoadingDialog(resetPassActivity);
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
                    MessageUtils.showToast(resetPassActivity, StringRes.reset_paw_success);
                    // The result is set before finish so the caller receives RESULT_OK for its
                    // request.
                    resetPassActivity.setResult(Activity.RESULT_OK);
                    resetPassActivity.finish();

                } else {

                    String showMessage = result.getMsg();

                    if (TextUtils.isEmpty(showMessage)) {
                        showMessage = resetPassActivity.getResources().getString(StringRes.reg_fail);
                    }
                    final AppWarnDialog mWarnDialog = new AppWarnDialog(resetPassActivity, StyleRes.customDialog);

                    mWarnDialog.show();
                    mWarnDialog.setOneButton(true);
                    mWarnDialog.setMessage(showMessage);
                    mWarnDialog.setKnowButton(StringRes.confirm);
                    mWarnDialog.setListener(new ResetPassWarnDismissListener(ResetPassCallback.this, mWarnDialog));

                }
            }

        } catch (Exception e) {
            // Parse exceptions are only logged, and the screen stays open.
            LogUtil.logException(e);
        }

    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        MessageUtils.dismissLoadingDialog();
        MessageUtils.showToast(resetPassActivity, StringRes.load_net_data_failure);

    }
}
