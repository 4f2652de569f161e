/*
 * Entry points for the unread-message flag, active only for logged-in users. loadNotify asks the
 * server for a count and lets NotifyCallback raise the flag. markNotifyRead posts the read mark
 * and lets ZanCallback clear the flag. When the user is logged out, neither method sends a
 * request.
 */
package com.velvora.community.util;

import android.content.Context;

import com.velvora.baselib.model.UserInfo;
import com.velvora.community.api.CommunityApi;

public class NotifyLoader {
    public static void loadNotify(Context context) {
        if (UserInfo.getInstance(context).isLogin()) {
            CommunityApi api = new CommunityApi(context);
            api.getNotify(new NotifyCallback(context, false, context));
        }
    }

    public static void markNotifyRead(Context context) {
        if (UserInfo.getInstance(context).isLogin()) {
            CommunityApi api = new CommunityApi(context);
            api.markNotifyRead(new ZanCallback(context, false, context));
        }
    }
}
