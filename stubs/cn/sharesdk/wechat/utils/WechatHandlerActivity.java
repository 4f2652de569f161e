// Stand-in for ShareSDK (share and sign-in service, not served): the activity WeChat calls back into.
// No WeChat client is there, so neither callback is ever made; both do nothing unless overridden.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
