// Part of the server stand-in (see ServerStandIn): the ad server (ad*.adserver*) — the ad set's
// timestamp, the ad list and click reports.
package com.velvora.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class AdEndpoints {
    static void register(ServerStandIn server) {
        server.on(ServerStandIn.AD, "/ad/timestamp", AdEndpoints::timestamp);
        server.on(ServerStandIn.AD, "/ad/ad", AdEndpoints::ads);
        server.on(ServerStandIn.AD, "/ad/click", AdEndpoints::click);
    }

    /** GET /ad/timestamp: changes whenever the ad set changes. */
    static void timestamp(Call call) throws IOException {
        JSONObject data = new JSONObject(true);
        data.put("timestamp", call.store.adTimestamp());
        call.ok(data);
    }

    /** GET /ad/ad: every ad with the set's timestamp; the app picks by page, position and time. */
    static void ads(Call call) throws IOException {
        JSONObject data = new JSONObject(true);
        synchronized (call.store) {
            data.put("timestamp", call.store.adTimestamp());
            data.put("ads", call.store.ads());
        }
        call.ok(data);
    }

    /** POST /ad/click (form ad_id, page, position, click_time, user_id): stored once; a retry is answered 200 too. */
    static void click(Call call) throws IOException {
        if (!"POST".equals(call.method())) {
            call.fail("405", "不支持的请求");
            return;
        }
        String adId = call.param("ad_id");
        if (adId == null || adId.isEmpty()) {
            call.fail("400", "缺少 ad_id");
            return;
        }
        JSONObject click = new JSONObject(true);
        for (String key : new String[]{"ad_id", "page", "position", "click_time", "user_id"}) {
            click.put(key, call.param(key) == null ? "" : call.param(key));
        }
        boolean stored = call.store.addClick(click);
        JSONObject data = new JSONObject(true);
        data.put("stored", stored ? "1" : "0");
        call.ok(data);
    }
}
