// Part of the server stand-in (see ServerStandIn): the community host (community*) — the
// notification badge.
package com.velvora.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class CommunityEndpoints {
    static void register(ServerStandIn server) {
        server.on(ServerStandIn.COMMUNITY, "/community/notify", CommunityEndpoints::notifyCount);
    }

    /** GET /community/notify: the signed-in user's unread notifications; is_login false without a session. */
    static void notifyCount(Call call) throws IOException {
        if (!call.loggedIn()) {
            call.fail("401", "请先登录");
            return;
        }
        JSONObject data = new JSONObject(true);
        data.put("notify_num", String.valueOf(call.store.unreadNotifications(call.uid())));
        call.ok(data);
    }
}
