/*
 * Handles the reply to the read-notification POST made by NotifyLoader.markNotifyRead. When
 * data.state is "1", it sets isHaveInfo to false, undoing the flag that NotifyCallback sets. Any
 * other state, missing data, or a parse failure leaves the flag unchanged. No event is posted, so
 * CommunityMessageEvent listeners are not told that the flag was cleared.
 */
package com.velvora.community.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.model.ZanData;
import com.velvora.community.model.ZanResponse;

final class ZanCallback extends RequestCallback {
    final Context context;

    ZanCallback(Context context, boolean showDialog, Context context1) {
        super(context, showDialog);
        this.context = context1;
    }

    @Override
    public void onSuccess(final String data) {
        try {
            ZanResponse zanResponse = JSON.parseObject(data, ZanResponse.class);
            if (zanResponse != null) {
                ZanData zanData = zanResponse.getData();
                if (zanData != null) {
                    String state = zanData.getState();
                    // Comparing with the literal first keeps a null state from throwing.
                    if ("1".equals(state)) {
                        PreferenceUtil.putBoolean(context,"isHaveInfo",false);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
