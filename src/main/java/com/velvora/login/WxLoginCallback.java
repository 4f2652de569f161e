/*
 * Handles the login reply for LoginActivity. On status 200 with data, it stores the login token,
 * uid and profile in AppInfo, the baselib UserInfo and the local user_info table, posts
 * RnLoginEvent(1) and shows the activity's privacy dialog. A missing reply or any other status
 * dismisses the loading indicator and shows a one-button warning dialog, which WarnDialogCloser
 * cancels. A network failure logs the message, dismisses loading and shows a toast.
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

class WxLoginCallback extends RequestCallback {
	final LoginActivity loginActivity;

    WxLoginCallback(LoginActivity loginActivity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.loginActivity = loginActivity;
    }

    @Override
    public void onStart() {
        // Unlike the registration callback, this shows nothing beyond what RequestCallback's own
        // onStart does.
        super.onStart();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        LogUtil.logDebug(result);
        try {
            // Any parse or conversion failure below ends in the catch block, which logs it and
            // hides the loading indicator.
            UserInfo userinfo = JSON.parseObject(result, UserInfo.class);
            // One parse serves both the status check and the user data; a null parse result goes
            // to the else branch instead of throwing.
            if (userinfo != null && userinfo.getStatus_code() == 200) {
                UserData data = userinfo.getData();
                if (data != null) {
                    String login_key = data.getLogin_token();
                    UserDetail user = data.getUser();
                    String is_certified = data.getIs_certified();
                    // Copying the token onto the user and setting islogin to 1 makes the row
                    // written below the one UserDao.getLoginUser returns, once the session uid
                    // matches.
                    user.login_key = login_key;
                    user.islogin = 1;
                    AppInfo.getInstance().setLoginKey(user.login_key);

                    AppInfo.getInstance().setUid(user.uid);
                    com.velvora.baselib.model.UserInfo userInfo = com.velvora.baselib.model.UserInfo
                            .getInstance(loginActivity);
                    Map<String, Object> userParams = new HashMap<String, Object>();
                    // uid goes in as an Integer; for example "42" becomes 42, and a non-numeric
                    // uid throws into the catch block before saveUserInfo runs.
                    userParams.put("uid", Integer.parseInt(user.uid));
                    userParams.put("nick_name", user.nick_name);
                    userParams.put("email", user.email);
                    // A null or empty sex becomes "0" on the user object itself, so the local
                    // table row stores "0" as well.
                    if (TextUtils.isEmpty(user.sex)) {
                        user.sex = "0";
                    }
                    userParams.put("sex", Integer.parseInt(user.sex));
                    userParams.put("head_url", user.head_url);
                    userParams.put("mobile", user.mobile);
                    userParams.put("contact_mobile", user.contact_mobile);
                    userInfo.saveUserInfo(userParams, login_key, is_certified);

                    EventBus.getDefault().post(new RnLoginEvent(1));
                    // 本地库中已有该用户则更新，否则插入
                    if (loginActivity.accountHelper.isUserExists(user.uid)) {
                        loginActivity.accountHelper.updateUser(user);
                    } else {
                        loginActivity.accountHelper.insertUser(user);
                    }

                    loginActivity.showPrivacyDialog();
                }
            } else {
                MessageUtils.dismissLoading();
                // userinfo may be null on this branch, so its message is read only when it exists;
                // otherwise the login_fail string is shown.
                String failure = userinfo != null ? userinfo.getMsg() : null;
                if (TextUtils.isEmpty(failure)) {
                    failure = loginActivity.getResources().getString(
                            StringRes.login_fail);
                }
                final AppWarnDialog pdialog = new AppWarnDialog(loginActivity,
                        StyleRes.customDialog);
                pdialog.show();
                pdialog.setOneButton(true);
                pdialog.setMessage(failure);
                pdialog.setKnowButton(StringRes.confirm);
                pdialog.setListener(new WarnDialogCloser(this, pdialog));
            }

        } catch (Exception e) {
            LogUtil.logException(e);
            MessageUtils.dismissLoading();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        LogUtil.logError(msg);
        MessageUtils.dismissLoading();
        MessageUtils.showToast(loginActivity, StringRes.load_net_data_failure);
    }
}
