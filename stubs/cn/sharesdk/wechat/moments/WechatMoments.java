// Stand-in for ShareSDK (share and sign-in service, not served): the WeChat moments platform
// (see Platform: shares and sign-ins are reported complete; no WeChat client or service is reached).
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(NAME);
    }
}
