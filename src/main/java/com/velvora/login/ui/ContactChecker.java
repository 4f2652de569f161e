/*
 * Starts a user-info fetch whose ContactCallback, created with showTip false, delivers the
 * need_contact result to the given listener.
 */
package com.velvora.login.ui;

import android.content.Context;

import com.velvora.login.api.UserApi;

/**
 * 其他用户帮助类
 */
public class ContactChecker {

    /**
     * 预加载需要填写的另一个联系方式
     */
    public static void fetchNeedContact(Context context, ContactResultListener resultListener) {
        UserApi userApi = new UserApi(context);
        userApi.getUserInfo(new ContactCallback(context, false, resultListener));
    }
}
