// Stand-in for ShareSDK (share and sign-in service, not served): a platform's stored authorization.
// No sign-in ever happens here, so nothing is stored: there is no token and no user id.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
