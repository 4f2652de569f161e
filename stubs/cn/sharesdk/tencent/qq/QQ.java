// Stand-in for ShareSDK (share and sign-in service, not served): the QQ platform.
// Requests are logged and reported complete (see Platform); no service is reached.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(NAME);
    }
}
