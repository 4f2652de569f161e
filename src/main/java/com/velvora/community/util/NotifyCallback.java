/*
 * Handles the notification-count reply. When data.notify_num is numeric and greater than zero, it
 * stores isHaveInfo as true and then posts CommunityMessageEvent(true) on the default EventBus. A
 * zero or non-numeric count, missing data, or a parse failure does nothing. This class only ever
 * sets the flag; ZanCallback is what clears it.
 */
package com.velvora.community.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.net.RequestCallback;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.model.CommunityMessageEvent;
import com.velvora.community.model.CommunityNotifyData;
import com.velvora.community.model.CommunityNotifyResponse;

import de.greenrobot.event.EventBus;

/**
 * 消息通知
 */
final class NotifyCallback extends RequestCallback {
    final Context context;

    /**
     * The first context goes to RequestCallback and the second is kept for the preference write;
     * NotifyLoader passes the same context for both.
     */
    NotifyCallback(Context context, boolean showDialog, Context context1) {
        super(context, showDialog);
        this.context = context1;
    }

    @Override
    public void onSuccess(final String data) {
        try {
            CommunityNotifyResponse notifyResponse = JSON.parseObject(data, CommunityNotifyResponse.class);
            if (notifyResponse != null) {
                CommunityNotifyData notifyData = notifyResponse.data;
                if (notifyData != null) {
                    String num = notifyData.notify_num;
                    // Short-circuit order matters: parseInt runs only after the numeric check
                    // passes, so text such as "abc" never reaches it.
                    if (DataUtil.isNumeric(num)&&Integer.parseInt(num) > 0) {
                        LogUtil.logDebugWithTag("summer", "有新消息了");
                        PreferenceUtil.putBoolean(context,"isHaveInfo",true);
                        EventBus.getDefault().post(new CommunityMessageEvent(true));
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
