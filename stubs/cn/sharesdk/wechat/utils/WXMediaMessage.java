// Stand-in for ShareSDK (share and sign-in service, not served): a message WeChat hands to the app.
// No WeChat client is there, so none ever arrives.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
