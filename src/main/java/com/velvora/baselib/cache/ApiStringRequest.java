/*
 * Sends a request with the same platform, push client id and parameters headers as the JSON
 * request, but with no Cookie header, and delivers the raw response body as a String. getBody
 * form-encodes params, turning each value into text with String.valueOf. Before the request is
 * queued, setRetryEnabled can lower the retry count.
 */
package com.velvora.baselib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.ParseError;
import com.duowan.mobile.netroid.Response;
import com.duowan.mobile.netroid.request.StringRequest;
import com.velvora.baselib.util.RequestHeaderUtil;
import com.velvora.baselib.util.LogUtil;
import com.igexin.sdk.PushManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ApiStringRequest extends StringRequest {

    private Map<String, ?> params;

    /**
     * This constructor reads no login state, so the request carries no user identity headers.
     */
    public ApiStringRequest(Context context, int method, String url, Map<String, ?> params, Listener<String> listener) {
        super(method, url, listener);
        this.params = params;
        LogUtil.logDebug("url:" + url);
        if (params != null)
            LogUtil.logDebug("param:" + params.toString());

        // header
        addHeader("platform", "android");
        String cid = PushManager.getInstance().getClientid(context);
        System.out.println("cid:" + cid);
        addHeader("cid", cid);
        addHeader("parameters", RequestHeaderUtil.buildHeaderJson(context));
        // Default policy: 10,000 ms timeout, up to 3 retries, backoff multiplier 1.0.
        setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1.0f));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> netroidResponse;
        try {

            String resultStr = new String(response.data, response.charset);

            // The whole body is logged regardless of its size.
            LogUtil.logDebug("resultStr:" + resultStr);

            netroidResponse = Response.success(resultStr, response);
        } catch (UnsupportedEncodingException e) {
            netroidResponse = Response.error(new ParseError(e));
        } catch (Exception e) {
            netroidResponse = Response.error(new ParseError(e));
        }
        return netroidResponse;
    }

    /**
     * Passing false keeps the 10,000 ms timeout but allows only 1 retry; passing true leaves the
     * current policy unchanged and does not restore 3 retries.
     */
    public void setRetryEnabled(boolean retryEnabled) {

        if (!retryEnabled)
            setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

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

            Set<? extends Entry<String, ?>> entrySet = params.entrySet();

            // Each value is sent as String.valueOf(value), so an Integer 3 becomes "3" and a null
            // value becomes "null".
            for (Entry<String, ?> entry : entrySet) {
                String value = null;

                if (TextUtils.isEmpty(value))
                    value = String.valueOf(entry.getValue());

                params2.put(entry.getKey(), value);
            }

            // Empty params give a null body; an exception during encoding is swallowed and also
            // leaves the body null.
            result = params2.isEmpty() ? null : encodeParameters(params2, getParamsEncoding());
        } catch (Exception e) {

        }

        return result;
    }

}
