/*
 * Picks the user API host from AppInfo's server type when the class loads, with unknown types
 * getting the default host, and builds registerUrl from it; reassigning serverHost later leaves
 * registerUrl unchanged.
 */
package com.velvora.login.config;

import com.velvora.baselib.config.AppInfo;

public class ServerConfig {
	public static String serverHost = "userapi.studyapp.example";
	public final static String registerUrl;

	static {
		String str = AppInfo.getInstance().getServerType();
		if ("server_cn".equals(str)) {
			serverHost = "userapi.studyapp-cn.example";
		} else if ("server_180".equals(str)) {
			serverHost = "userapi180.studyapp-cn.example:81";
		} else {
			serverHost = "userapi.studyapp.example";
		}
		registerUrl = serverHost + "/register";
	}
}
