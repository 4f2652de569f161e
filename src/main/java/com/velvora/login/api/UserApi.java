/*
 * Builds request parameters for signing in and for fetching the current user's profile. Each
 * request goes to the HttpManager instance for ServerConfig.serverHost, which reports back through
 * the caller's HttpCallback.
 */
package com.velvora.login.api;

import android.content.Context;

import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.core.http.HttpManager;
import com.velvora.login.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户接口
 */
public class UserApi {

    private Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    /**
     * 用户登录
     *
     * @param loginType 登录方式：1,手机;2,邮箱
     * @param userName 用户名
     * @param password 密码
     * @param callback 回调
     */
    public void login(int loginType, String userName, String password, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Only 1 (mobile) and 2 (email) add an account key; any other loginType posts the password
        // alone, with neither a mobile nor an email parameter.
        if (loginType == 1) {
            params.put("mobile", userName);
        }
        else if (loginType == 2) {
            params.put("email", userName);
        }
        params.put("password", password);
        HttpManager.getInstance(context, ServerConfig.serverHost).post("/user/login", params, callback);
    }

    /**
     * 获取用户信息
     *
     * @param callback 回调
     */
    public void getUserInfo(HttpCallback callback) {
        // An empty map is passed, so this GET carries no query parameters.
        HashMap<String, String> map = new HashMap<String, String>();
        HttpManager.getInstance(context, ServerConfig.serverHost).get("/user/user", map, callback);
    }
}
