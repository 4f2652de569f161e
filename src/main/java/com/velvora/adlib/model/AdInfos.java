/*
 * Reply envelope: the status code as a string, then data holding the ad list and a timestamp.
 */
package com.velvora.adlib.model;

import java.util.ArrayList;

/**
 * /ad/ad 的返回结果
 */
public class AdInfos {
    public String status_code;
    public Data data;

    public static class Data {
        public ArrayList<AdInfo> ads;
        public String timestamp;
    }
}
