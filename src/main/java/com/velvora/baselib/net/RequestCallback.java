/*
 * Callbacks ResponseListener forwards to: start, success with raw response text, failure as
 * ApiResult, finish, cancel.
 */
package com.velvora.baselib.net;

import com.velvora.baselib.cache.ApiResult;

public interface RequestCallback {

    public void onStart();

    public void onFailure(ApiResult result);

    public void onSuccess(String t);

    public void onFinish();
    
    public void onCancel();
}
