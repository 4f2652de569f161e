// Stand-in for ShareSDK (share and sign-in service, not served): the app-extension media a WeChat
// message may carry (callers only test for it).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
}
