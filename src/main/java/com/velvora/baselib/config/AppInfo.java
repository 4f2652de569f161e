package com.velvora.baselib.config;

/**
 * App-wide settings held in memory for this process. Some values are set under one name and read
 * under another: appId is the app package, server is also the server type and server name, token
 * is the login key and userId is the uid.
 */
public class AppInfo {

    private static AppInfo instance;

    private String appPackage;

    private String server;

    private String loginKey;

    private String uid;

    // Nothing sets it, so it stays null.
    private String appName;

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appPackage = appId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    public String getServerType() {
        return server;
    }

    public String getServerName() {
        return server;
    }

    public void setToken(String token) {
        this.loginKey = token;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setUserId(String userId) {
        this.uid = userId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getAppName() {
        return appName;
    }
}
