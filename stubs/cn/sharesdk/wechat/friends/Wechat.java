// Stand-in for ShareSDK (share and sign-in service, not served): the WeChat friends platform
// (see Platform: shares and sign-ins are reported complete; no WeChat client or service is reached).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(NAME);
    }
}
