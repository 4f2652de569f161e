/*
 * Receives the need_contact value from ContactCallback, or -1 on failure.
 */
package com.velvora.login.ui;

/**
 * 联系方式查询结果监听接口
 */
public interface ContactResultListener {
    public void onResult(int result);
}
