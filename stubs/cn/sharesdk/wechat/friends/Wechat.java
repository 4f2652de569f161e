// Stand-in for ShareSDK (share and sign-in service, not served): the WeChat friends platform.
// Requests are answered with WechatClientNotExistException: no WeChat client or service is reached.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(NAME);
    }

    @Override
    protected Throwable unavailable(String what) {
        return new WechatClientNotExistException();
    }
}
