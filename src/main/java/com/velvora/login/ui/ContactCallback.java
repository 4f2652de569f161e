/*
 * Turns a user-info response into a single int for a ContactResultListener. The value is the
 * user's need_contact on a 200 status with data present, or -1 when parsing throws or the request
 * fails.
 */
package com.velvora.login.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.login.model.OtherUserInfo;
import com.velvora.login.model.OtherUserResponse;
import com.lidroid.xutils.exception.HttpException;

/**
 * 其他用户信息回调类
 */
final class ContactCallback extends RequestCallback {

    final ContactResultListener listener;

    ContactCallback(Context context, boolean showTip, ContactResultListener listener) {
        super(context, showTip);
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        LogUtil.logDebug(result);

        // 解析
        try {
            OtherUserResponse response = JSON.parseObject(result,
                    OtherUserResponse.class);
            // Concatenating with "" compares the status code as text, so only a code that renders
            // as "200" passes. Any other status, or null data, ends without calling the listener
            // at all.
            if (response != null && "200".equals("" + response.getStatus_code())) {
                OtherUserInfo data = response.data;
                if (data != null && listener != null) {
                    listener.onResult(data.need_contact);
                }
            }
        }
        catch (Exception ex) {
            LogUtil.logException(ex);
            if (listener != null) {
                listener.onResult(-1);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // A request failure reports the same -1 as a parse error, so listeners cannot tell the two
        // apart.
        if (listener != null) {
            listener.onResult(-1);
        }
    }
}
