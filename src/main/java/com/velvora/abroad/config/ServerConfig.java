/*
 * Chooses the API and web host URLs once, when the class is first loaded, from AppInfo's server
 * type. The fields start with the "server_com" values, so an unrecognised type keeps them.
 */
package com.velvora.abroad.config;

import android.util.Log;

import com.velvora.baselib.config.AppInfo;

public class ServerConfig {

    public static String apiHost = "http://abroadapi.studyapp.example";
    public static String wapHost = "http://wap.studyapp.example";


    static {
        // AppInfo must already know its server type when this class is first touched, because
        // later changes to it are never read.
        String server_type = AppInfo.getInstance().getServerType();
        Log.e("devtag", server_type);
    if ("server_com".equals(server_type)) {
            Log.e("inter","com");
        apiHost = "http://abroadapi.studyapp.example";
        wapHost = "http://wap.studyapp.example";
    } else if ("server_cn".equals(server_type)) {
            Log.e("inter","cn");
        apiHost = "http://abroadapi.studyapp-cn.example";
        wapHost = "http://wap.studyapp-cn.example";
    } else if ("server_180".equals(server_type)) {
            Log.e("inter","180");
        apiHost = "http://abroadapi180.studyapp-cn.example:81";
        wapHost = "http://wap180.studyapp-cn.example:81";
    }
    }
}
