/*
 * Reply envelope whose data carries only a timestamp string.
 */
package com.velvora.adlib.model;

/**
 * /ad/timestamp 的返回结果
 */
public class AdTimestampInfo {
    public String status_code;
    public Data data;

    public static class Data {
        public String timestamp;
    }
}
