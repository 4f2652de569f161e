/*
 * Handles the server reply to a nickname registration made from NickRegActivity. On status 200 it
 * shows a success toast, then stores the returned login token and user in AppInfo, the baselib
 * UserInfo and the local user_info table. It then posts RnLoginEvent(1) and asks the activity to
 * show its privacy dialog. Any other status dismisses the loading indicator and shows a one-button
 * warning dialog with the server's message. A parse or conversion error is logged and dismisses
 * the loading indicator; a network failure dismisses it and shows a toast.
 */
package com.velvora.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.core.base.BaseResponse;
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

class RegisterCallback extends RequestCallback {
	final NickRegActivity activity;

    RegisterCallback(NickRegActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the loading indicator when the request starts. The error-status path, an exception
        // and the network failure path dismiss it; on success NickRegBundleListener does.
        MessageUtils.showLoading(activity);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        LogUtil.logDebug(result);
        try {
            // The reply is parsed first as BaseResponse only to read status_code and msg; the user
            // payload is parsed from the same text further down.
            BaseResponse bresp = JSON.parseObject(result, BaseResponse.class);
            if (bresp != null) {
                if (bresp.getStatus_code() == 200) {
                    // 注册成功后提示
                    MessageUtils.showToast(activity,
                            StringRes.reg_success);
                    // Parses the same text again, now as UserInfo, to reach the data block holding
                    // the token and the user.
                    UserInfo userinfo = JSON.parseObject(result, UserInfo.class);
                    if (userinfo != null && userinfo.getStatus_code() == 200) {
                        UserData ud = userinfo.getData();
                        if (ud != null) {
                            String login_key = ud.getLogin_token();
                            // If the reply has no user, the field writes below throw and the catch
                            // block handles the exception.
                            UserDetail user = ud.getUser();
                            String is_certified = ud.getIs_certified();
                            user.login_key = login_key;
                            // Setting islogin to 1 on the stored row is what lets
                            // UserDao.getLoginUser return it later, once the session uid matches.
                            user.islogin = 1;
                            AppInfo.getInstance().setLoginKey(user.login_key);

                            AppInfo.getInstance().setUid(user.uid);
                            com.velvora.baselib.model.UserInfo userInfo = com.velvora.baselib.model.UserInfo
                                    .getInstance(activity);
                            Map<String, Object> userParams = new HashMap<String, Object>();
                            // uid must be a decimal string; for example "123" becomes 123, while a
                            // non-numeric uid throws NumberFormatException into the catch block.
                            userParams.put("uid", Integer.parseInt(user.uid));
                            userParams.put("nick_name", user.nick_name);
                            userParams.put("email", user.email);
                            // An empty or null sex defaults to "0" so the parseInt below gets a
                            // number; the default is also written back onto the user saved to the
                            // local table.
                            if (TextUtils.isEmpty(user.sex)) {
                                user.sex = "0";
                            }
                            userParams.put("sex", Integer.parseInt(user.sex));
                            userParams.put("head_url", user.head_url);
                            userParams.put("mobile", user.mobile);
                            userParams.put("contact_mobile",
                                    user.contact_mobile);
                            userInfo.saveUserInfo(userParams, login_key,
                                    is_certified);

                            EventBus.getDefault().post(new RnLoginEvent(1));

                            // 本地库中已有该用户则更新，否则插入
                            if (activity.accountHelper.isUserExists(user.uid)) {
                                activity.accountHelper.updateUser(user);
                            } else {
                                activity.accountHelper.insertUser(user);
                            }

                            activity.showPrivacyDialog();
                        }
                    }
                } else {
                    MessageUtils.dismissLoading();
                    String failure = bresp.getMsg();
                    // Falls back to the reg_fail string when the server gives no message.
                    if (TextUtils.isEmpty(failure)) {
                        failure = activity.getResources().getString(StringRes.reg_fail);
                    }
                    final AppWarnDialog pdialog = new AppWarnDialog(activity,
                            StyleRes.customDialog);
                    pdialog.show();
                    pdialog.setOneButton(true);
                    pdialog.setMessage(failure);
                    pdialog.setKnowButton(StringRes.confirm);
                    // The listener's only action is dismissing the dialog when it is destroyed.
                    pdialog.setListener(new DialogDismissTask(this, pdialog));
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            MessageUtils.dismissLoading();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        MessageUtils.dismissLoading();
        MessageUtils.showToast(activity, StringRes.load_net_data_failure);
    }
}
