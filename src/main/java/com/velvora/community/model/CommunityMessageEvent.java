/*
 * Event object carrying one boolean, fixed at construction, with only a getter.
 */
package com.velvora.community.model;

/**
 * 社区新消息事件 (EventBus)
 */
public class CommunityMessageEvent {

    private boolean isNight;

    public CommunityMessageEvent(boolean isNight) {
        this.isNight = isNight;
    }

    public boolean isNight() {
        return isNight;
    }
}
