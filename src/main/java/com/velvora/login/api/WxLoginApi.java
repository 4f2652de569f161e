/*
 * Posts a WeChat access token and openid to /user/wxlogin on ServerConfig.serverHost, and the
 * caller's HttpCallback receives the outcome.
 */
package com.velvora.login.api;

import android.content.Context;

import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.core.http.HttpManager;
import com.velvora.login.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登陆接口
 */
public class WxLoginApi {

    /**
     * Used only to obtain the HttpManager instance for each request.
     */
    private Context context;

    public WxLoginApi(Context context) {
        this.context = context;
    }

    /**
     * 微信登录
     *
     * @param accessToken 授权接口调用凭证
     * @param openid      用户openid
     * @param callback    回调
     */
    public void wxLogin(String accessToken, String openid, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("openid", openid);
        params.put("access_token", accessToken);
        HttpManager.getInstance(context, ServerConfig.serverHost).post("/user/wxlogin", params, callback);
    }
}
