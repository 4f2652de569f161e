package com.velvora.baselib.model;

/**
 * Posted on EventBus when an ad is tapped; MainActivity opens the ad's target.
 */
public class AdIntentEvent {

    public boolean manual;

    public String jump_url;

    public String jump_page;

    public String jump_params;

    public AdIntentEvent(boolean manual, String jump_url, String jump_page, String jump_params) {
        this.manual = manual;
        this.jump_url = jump_url;
        this.jump_page = jump_page;
        this.jump_params = jump_params;
    }
}
