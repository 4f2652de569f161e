package com.velvora.baselib.core.http;

import com.lidroid.xutils.exception.HttpException;

/**
 * Callbacks of HttpManager, all on the main thread: onStart, then onSuccess with the body or
 * onFailure.
 */
public interface HttpCallback {

    void onStart();

    void onLoading(long total, long current, boolean isUploading);

    void onSuccess(String result);

    void onFailure(HttpException error, String msg);
}
