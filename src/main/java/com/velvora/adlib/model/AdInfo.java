/*
 * Serializable, so a whole ad can be put in an Intent extra or a Bundle; every field, the times
 * and display_duration included, is kept as a string.
 */
package com.velvora.adlib.model;

import java.io.Serializable;

/**
 * 广告信息，字段名与 /ad/ad 返回的 json key 一致
 */
public class AdInfo implements Serializable {
    public String ad_id;
    public String title;
    public String page_code;
    public String position_code;
    public String start_time;
    public String end_time;
    public String display_duration;
    public String jump_url;
    public String jump_page;
    public String jump_params;
    public String image_url;
}
