/*
 * Reply wrapper that exposes its notification data as a public field.
 */
package com.velvora.community.model;

/**
 * 消息通知
 */
public class CommunityNotifyResponse {
    public CommunityNotifyData data;
}
