/*
 * Immutable event: the night flag is fixed when it is built and can only be read.
 */
package com.velvora.baselib.model;

/**
 * Day/night style change, for EventBus.
 */
public class MessageEvent {

    private boolean night;

    public MessageEvent(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }
}
