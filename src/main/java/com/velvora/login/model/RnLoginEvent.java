/*
 * Carries an int status over EventBus; WxLoginCallback posts it with 1.
 */
package com.velvora.login.model;

/**
 * 登录状态事件，1 表示已登录
 */
public class RnLoginEvent {
    public final int status;

    public RnLoginEvent(int status) {
        this.status = status;
    }
}
