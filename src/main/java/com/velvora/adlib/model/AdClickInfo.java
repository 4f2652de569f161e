/*
 * Plain record of one ad click; every field, is_upload included, is a string.
 */
package com.velvora.adlib.model;

/**
 * 广告点击信息，上报 /ad/click 并在失败时存入 ad_click_info
 */
public class AdClickInfo {
    public String ad_id;
    public String page;
    public String position;
    public String click_time;
    public String user_id;
    public String is_upload;
}
