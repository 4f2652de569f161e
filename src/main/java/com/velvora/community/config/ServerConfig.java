/*
 * Holds three service host strings as mutable statics. When the class loads, the static block
 * overwrites all three from the base library's server name: "server_cn" and "server_180" each
 * select their own hosts, and any other value, including null, selects the same defaults the
 * fields were declared with. The abroad host carries no scheme prefix, unlike the other two.
 */
package com.velvora.community.config;

import com.velvora.baselib.config.AppInfo;

public class ServerConfig {
    public static String communityUrl = "http://community.service.example";
    public static String userApiUrl = "http://userapi.service.example";
    public static String abroadApiUrl = "abroadapi.service.example";
    // Hosts are chosen by the server name configured in the base library
    static {
        String serverName = AppInfo.getInstance().getServerName();
        if ("server_cn".equals(serverName)) {
            userApiUrl = "http://userapi.service-cn.example";
            communityUrl = "http://community.service-cn.example";
            abroadApiUrl = "abroadapi.service-cn.example";
        }else if ("server_180".equals(serverName)){
            userApiUrl = "http://userapi180.service-cn.example:81";
            communityUrl = "http://community180.service-cn.example:81";
            abroadApiUrl = "abroadapi180.service-cn.example:81";
        }else{
            userApiUrl = "http://userapi.service.example";
            communityUrl = "http://community.service.example";
            abroadApiUrl = "abroadapi.service.example";
        }
    }
}
