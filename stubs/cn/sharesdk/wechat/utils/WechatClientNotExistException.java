// Stand-in for ShareSDK (share and sign-in service, not served): the error a WeChat share or sign-in is
// answered with when no WeChat client is there (callers tell it by its simple name).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client is not available");
    }
}
