// Stand-in for ShareSDK (share and sign-in service, not served): the QZone platform.
// Requests are logged and reported complete (see Platform); no service is reached.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(NAME);
    }
}
