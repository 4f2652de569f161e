/*
 * Handles the login reply for LoginActivity. On status 200 with data, it stores the login token
 * and uid in AppInfo and saves the profile through the baselib UserInfo singleton. It then posts
 * RnLoginEvent(1) on the default EventBus, inserts or updates the account through accountHelper,
 * and calls showPrivacyDialog. The loading dialog opened in onStart is left up on that path and is
 * dismissed here only on an error status, a null reply, an exception or a network failure. A
 * non-200 status or a null reply also shows a one-button warning dialog.
 */
package com.velvora.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.config.AppInfo;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.login.model.RnLoginEvent;
import com.velvora.login.model.UserData;
import com.velvora.login.model.UserDetail;
import com.velvora.login.model.UserInfo;
import com.velvora.login.widget.AppWarnDialog;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class LoginCallback extends RequestCallback {

    final LoginActivity loginActivity;

    LoginCallback(LoginActivity activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.loginActivity = activity;

    }

    @Override
    public void onStart() {
        super.onStart();
        MessageUtils.showLoadingDialog(loginActivity.context);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        try {
            UserInfo result = JSON.parseObject(s, UserInfo.class);

            if (result != null && result.getStatus_code() == 200) {
                UserData userData = result.getData();
                // With status 200 but no data, nothing further runs and the loading dialog is not
                // dismissed here.
                if (userData != null) {

                    String loginKey = userData.getLogin_token();
                    UserDetail userDetail = userData.getUser();
                    String isCertified = userData.getIs_certified();
                    // The token from the envelope is copied into the user detail, and the user is
                    // marked logged in, before accountHelper stores the detail below.
                    userDetail.login_key = loginKey;
                    userDetail.islogin = 1;
                    AppInfo.getInstance().setLoginKey(userDetail.login_key);
                    AppInfo.getInstance().setUid(userDetail.uid);

                    // Fully qualified because the reply parsed above is this package's own
                    // model.UserInfo.
                    com.velvora.baselib.model.UserInfo user = com.velvora.baselib.model.UserInfo.getInstance(loginActivity);
                    Map<String, Object> userInfo = new HashMap<>();
                    // uid and sex must be numeric strings; a NumberFormatException is caught below,
                    // logged and the loading dialog closed.
                    userInfo.put("uid", Integer.parseInt(userDetail.uid));
                    userInfo.put("nick_name", userDetail.nick_name);
                    userInfo.put("email", userDetail.email);
                    // An empty or null sex becomes "0", so the parse below yields 0; the default
                    // is written back into userDetail, which accountHelper stores as well.
                    if (TextUtils.isEmpty(userDetail.sex)) {
                        userDetail.sex = "0";
                    }
                    userInfo.put("sex", Integer.parseInt(userDetail.sex));
                    userInfo.put("head_url", userDetail.head_url);
                    userInfo.put("mobile", userDetail.mobile);
                    userInfo.put("contact_mobile", userDetail.contact_mobile);
                    user.saveUserInfo(userInfo, loginKey, isCertified);

                    // Posted only after saveUserInfo has run.
                    EventBus.getDefault().post(new RnLoginEvent(1));

                    // Keyed on uid: a user who has logged in before is updated rather than
                    // inserted again.
                    if (loginActivity.accountHelper.isUserExists(userDetail.uid)) {
                        loginActivity.accountHelper.updateUser(userDetail);
                    } else {
                        loginActivity.accountHelper.insertUser(userDetail);
                    }
                    // Called last, after every storage step on the success path.
                    loginActivity.showPrivacyDialog();
                }

            } else {
                MessageUtils.dismissLoadingDialog();
                // Covers both a non-200 status and a null parse result; with a null reply, the
                // message falls back to login_fail.
                String showMessage = result != null ? result.getMsg() : null;

                if (TextUtils.isEmpty(showMessage)) {
                    showMessage = loginActivity.getResources().getString(StringRes.login_fail);
                }
                final AppWarnDialog mWarnDialog = new AppWarnDialog(loginActivity, StyleRes.customDialog);

                mWarnDialog.show();
                mWarnDialog.setOneButton(true);
                mWarnDialog.setMessage(showMessage);
                mWarnDialog.setKnowButton(StringRes.confirm);
                mWarnDialog.setListener(new LoginWarnCancelListener(LoginCallback.this, mWarnDialog));

            }

        } catch (Exception e) {

            LogUtil.logException(e);
            MessageUtils.dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // Logs the raw failure text before the loading dialog is closed.
        LogUtil.logError(s);
        MessageUtils.dismissLoadingDialog();
        MessageUtils.showToast(loginActivity, StringRes.load_net_data_failure);
    }
}
