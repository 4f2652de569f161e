/*
 * Builds Netroid requests whose JSON response is decoded into a Map<String, Object>. The
 * constructors attach a Cookie header built from device fields, and from user fields when signed
 * in. They also attach platform, push client id and parameters headers, plus a retry policy.
 * getBody later form-encodes the stored params, letting an optional ValueFormatter rewrite each
 * value. parseNetworkResponse decodes the reply with Gson and passes the map to an optional
 * ResultCallback before returning it for the Listener.
 */
package com.velvora.baselib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.ParseError;
import com.duowan.mobile.netroid.Response;
import com.duowan.mobile.netroid.request.JsonRequest;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.RequestHeaderUtil;
import com.velvora.baselib.util.LogUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ApiJsonRequest extends JsonRequest<Map<String, Object>> {

    private Map<String, Object> params;

    private ValueFormatter formatter;

    private ResultCallback callback;

    /**
     * Shorthand with no ResultCallback or ValueFormatter; it logs the url and params only after
     * the full constructor has set every header.
     */
    public ApiJsonRequest(Context context, int method, String url, Map<String, Object> params, Listener<Map<String, Object>> listener) {
        this(context, method, url, params, listener, null, null);

        LogUtil.logDebug("url:" + url);
        if (params != null)
            LogUtil.logDebug("param:" + params.toString());

    }

    public ApiJsonRequest(Context context, int method, String url, Map<String, Object> params, Listener<Map<String, Object>> listener, ResultCallback callback, ValueFormatter formatter) {
        // The body argument is null because the body comes from getBody, which encodes params when
        // the request is sent.
        super(method, url, null, listener);

        this.callback = callback;
        this.formatter = formatter;
        this.params = params;

        // header
        try {
            // Signed-in users get uid and login_key in the Cookie map on top of the device fields
            // sent either way.
            if (UserInfo.getInstance(context).isLogin()) {
                java.util.Map<String, Object> header = new java.util.HashMap<String, Object>();
                UserInfo userInfo = UserInfo.getInstance(context);
                header.put("uid", "" + userInfo.userId);
                header.put("login_key", userInfo.login_key);
                String version = RequestHeaderUtil.getAppVersionName(context);
                header.put("app_version", version);
                header.put("system_version", RequestHeaderUtil.getSystemVersion());
                header.put("system", "Android");
                header.put("device_id", RequestHeaderUtil.getDeviceId(context));
                header.put("device", RequestHeaderUtil.getDeviceModel(context));
                // The value is the map's toString form, such as {system=Android, app_version=1.0},
                // with entries in HashMap order.
                addHeader("Cookie", header.toString());
            } else {
                Map<String, Object> header = new HashMap<String, Object>();
                String version = RequestHeaderUtil.getAppVersionName(context);
                header.put("app_version", version);
                header.put("system_version", RequestHeaderUtil.getSystemVersion());
                header.put("system", "Android");
                header.put("device_id", RequestHeaderUtil.getDeviceId(context));
                header.put("device", RequestHeaderUtil.getDeviceModel(context));
                addHeader("Cookie", header.toString());
            }
        } catch (Exception e) {
            // A failure while gathering these fields drops only the Cookie header; the headers
            // below are still added.
            e.printStackTrace();
        }
        addHeader("platform", "android");
        addHeader("cid", PushManager.getInstance().getClientid(context));
        addHeader("parameters", RequestHeaderUtil.buildHeaderJson(context));
        setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1.0f));
    }

    @Override
    protected Response<Map<String, Object>> parseNetworkResponse(NetworkResponse response) {
        Response<Map<String, Object>> netroidResponse;
        try {

            String resultStr = new String(response.data, response.charset);

            if (resultStr.length() < 10000)
                LogUtil.logDebug("resultStr:" + resultStr);

            // Gson decodes JSON objects to maps, arrays to lists and every number to Double, so an
            // id of 5 reads back as 5.0.
            Map<String, Object> result = new Gson().fromJson(resultStr, new MapTypeToken(this).getType());

            // The callback runs inside this parse call, before the Listener gets the result, and
            // is skipped once the request is cancelled; an exception it throws turns the whole
            // response into a ParseError.
            if (callback != null && !isCanceled())
                callback.onResult(result);

            netroidResponse = Response.success(result, response);
        } catch (UnsupportedEncodingException e) {
            netroidResponse = Response.error(new ParseError(e));
        } catch (Exception e) {
            netroidResponse = Response.error(new ParseError(e));
        }
        return netroidResponse;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        byte[] result = null;

        try {

            Map<String, String> params2 = new HashMap<String, String>();

            if (params == null || params.size() <= 0)
                return params2.isEmpty() ? null : encodeParameters(params2, getParamsEncoding());

            Set<Entry<String, Object>> entrySet = params.entrySet();

            for (Entry<String, Object> entry : entrySet) {

                String value = null;
                // The formatter has the first say on each value; if it returns null or "" for key
                // page with value 2, the check below falls back to "2", and a null value becomes
                // "null".
                if (formatter != null)
                    value = formatter.format(entry.getKey(), entry.getValue());

                if (TextUtils.isEmpty(value))
                    value = String.valueOf(entry.getValue());

                params2.put(entry.getKey(), value);

            }

            result = params2.isEmpty() ? null : encodeParameters(params2, getParamsEncoding());
        } catch (Exception e) {

        }

        // An exception while building leaves result null, so the request goes out with no body
        // instead of failing.
        return result;
    }

}
