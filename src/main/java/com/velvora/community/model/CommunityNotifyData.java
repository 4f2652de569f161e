package com.velvora.community.model;

/**
 * 消息通知数据
 */
public class CommunityNotifyData {
    //新消息数
    public String notify_num;
}
