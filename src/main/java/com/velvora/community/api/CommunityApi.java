/*
 * Builds the community backend requests and hands each HttpCallback straight to HttpManager, so
 * results arrive only through that callback. relateUniversity goes to the abroadApiUrl base with a
 * university_ids parameter. The two notify calls share the communityUrl base: getNotify is a GET
 * and markNotifyRead is a POST.
 */
package com.velvora.community.api;

import android.content.Context;

import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.core.http.HttpManager;
import com.velvora.community.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrappers over the shared HttpManager; each call builds its own parameter map, empty for
 * the notify calls.
 */
public class CommunityApi {
    /**
     * Passed to every HttpManager.getInstance call made by this object.
     */
    private Context context;

    public CommunityApi(Context context) {
        this.context = context;
    }

    //通过学校ID获取相关资源
    public void relateUniversity(String universityIds, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("university_ids", universityIds);
        HttpManager requester = HttpManager.getInstance(context, ServerConfig.abroadApiUrl);
        requester.get("/university/relateuniversity", params, callback);
    }

    //    接口地址：/community/notify
    //    接口描述：查询是否有新消息
    public void getNotify(HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        HttpManager requester = HttpManager.getInstance(context, ServerConfig.communityUrl.replace("http://", ""));
        requester.get("/community/notify", params, callback);
    }

    //    接口地址：	/community/readnotify
    //    接口描述：	标记消息已读
    public void markNotifyRead( HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Uses the same stripped communityUrl base as getNotify, but sends the request with post
        // instead of get.
        HttpManager.getInstance(context, ServerConfig.communityUrl.replace("http://", "")).post("/community/readnotify", params, callback);
    }
}
