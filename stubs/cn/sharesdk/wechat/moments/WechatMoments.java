// Stand-in for ShareSDK (share and sign-in service, not served): the WeChat moments platform.
// Requests are answered with WechatClientNotExistException: no WeChat client or service is reached.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(NAME);
    }

    @Override
    protected Throwable unavailable(String what) {
        return new WechatClientNotExistException();
    }
}
