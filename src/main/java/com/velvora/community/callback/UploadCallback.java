package com.velvora.community.callback;

/**
 * Description: 发帖上传结果回调，在上传线程上调用
 */
public interface UploadCallback {

    /** The server's answer, its status_code "200". */
    void onResult(String result);

    /** No answer, or one with another status. */
    void onError();
}
