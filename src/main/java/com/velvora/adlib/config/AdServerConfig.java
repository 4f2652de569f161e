/*
 * Chooses the ad server base URL once, when the class is first loaded, from the server type
 * AppInfo reports.
 */
package com.velvora.adlib.config;

import com.velvora.baselib.config.AppInfo;

public class AdServerConfig {
    public static String serverUrl;
    static{
        serverUrl = "http://ad.adserver.example";
        String serverType = AppInfo.getInstance().getServerType();
        // The literal is the receiver, so a null server type falls through to the default branch.
        if ("server_cn".equals(serverType)) {
            serverUrl = "http://ad.adserver-cn.example";
        } else if ("server_180".equals(serverType)) {
            serverUrl = "http://ad180.adserver-test.example:81";
        } else {
            serverUrl = "http://ad.adserver.example";
        }

    }
}
