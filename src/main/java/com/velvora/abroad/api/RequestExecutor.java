/*
 * Applies shared settings to each ApiStringRequest before queuing it on NetworkManager: a tag
 * built from the caller's string, forced refresh and a zero-second cache expiry.
 */
package com.velvora.abroad.api;

import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;

import java.util.concurrent.TimeUnit;

public class RequestExecutor {

    public static void execute(ApiStringRequest request,String tag){
        request.setTag(NetworkManager.buildKey(tag));
        request.setForceUpdate(true);
        request.setCacheExpireTime(TimeUnit.SECONDS, 0);
        NetworkManager.addRequest(request);
    }
}
