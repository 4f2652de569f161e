// Stand-in for ShareSDK (share and sign-in service, not served): the Sina Weibo platform.
// Requests are logged and reported complete (see Platform); no service is reached.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(NAME);
    }
}
