/*
 * Adapts a Netroid Listener to a RequestCallback and forwards each event only when a callback is
 * set. Successful responses go through handleResponse, which parses the body as JSON and uses its
 * status_code to choose: 200 or 201 means onSuccess, anything else means onFailure. When
 * checkLogin is set, an is_login of false logs the user out and ends handling with no callback.
 * Before onSuccess runs, a non-empty is_community_banned value is saved to preferences.
 */
package com.velvora.baselib.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.core.base.BaseResponse;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.PreferenceUtil;

public class ResponseListener extends Listener {
    private RequestCallback listener;
    private Context context;
    private String requestTag;
    private boolean checkLogin;  // 检测是否登录

    public ResponseListener(RequestCallback listener, Context context, String requestTag, boolean checkLogin) {
        this.listener = listener;
        this.context = context;
        this.requestTag = requestTag;
        this.checkLogin = checkLogin;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 状态码：200、201 - 成功 其他：出错
     */
    @Override
    public void onSuccess(Object response) {
        // The cast means a response of any type other than String throws ClassCastException.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // A null body, like a null parse result below, ends handling with no callback at all.
        if (response == null) {
            LogUtil.logDebug("服务器返回空");
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(response);
        } catch (Exception e) {
            ApiResult result = new ApiResult();
            result.message = "服务器出现故障";
            if (listener != null) {
                listener.onFailure(result);
            }
            return;
        }

        if (jsonObject == null) {
            LogUtil.logDebug("服务器返回空");
            return;
        }

        String accessStatusCode = jsonObject.getString("status_code");
        // A missing or empty status_code counts as 200, so a JSON body without one is treated as
        // success.
        String statusCode = TextUtils.isEmpty(accessStatusCode) ? "200" : accessStatusCode;
        
        int code = 404; //默认错误
        try {
            // Parsing through a double truncates, so "201.0" or "201.9" both give 201. Non-numeric
            // text leaves code at 404, which falls to the failure branch.
            code = (int) Double.parseDouble(statusCode);
        } catch (Exception e) {
        }
        
        // 是否需要登录
        if (checkLogin) {
            // An absent is_login counts as logged in. An explicit false logs the user out and
            // returns before the status check.
            Boolean isLogin = jsonObject.getBoolean("is_login");
            if (isLogin == null) {
                isLogin = true;
            }

            if (!isLogin) {
                UserInfo.getInstance(context).logout();
                return;
            }
        }
        
        if (code == 200 || code == 201) {
            if (listener != null) {
                // Parse errors here are swallowed, so onSuccess still gets the raw body. The
                // banned flag is saved only when a callback exists.
                try {
                    BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                    if (null != baseResponse) {
                        if (!TextUtils.isEmpty(baseResponse.getIs_community_banned())) {
                            PreferenceUtil.putString( context, "is_community_banned", baseResponse.getIs_community_banned());
                            String stringapi = PreferenceUtil.getString(context, "is_community_banned", "0");
                            System.out.println("stringapi是否禁言：" + stringapi);
                        }
                    }
                } catch (Exception e) {
                }
                
                listener.onSuccess(response);
            }
            return;
        }

        // For other codes, e.g. "500", the ApiResult carries code 500 plus msg and data as
        // strings.
        ApiResult result = new ApiResult();
        String message = jsonObject.getString("msg");
        result.code = code;
        result.message = message;
        String data = jsonObject.getString("data");
        result.data = data;

        if (listener != null) {
            listener.onFailure(result);
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (listener != null) {
            listener.onFailure(new ApiResult());
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
    
    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

}
