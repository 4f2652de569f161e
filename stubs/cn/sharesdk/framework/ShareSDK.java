// Stand-in for ShareSDK (share and sign-in service, not served): the entry point. It calls no address;
// the platforms it hands out log each request and report it complete (see Platform).
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final String TAG = "ShareSDK";

    public static void initSDK(Context context) {
        Log.i(TAG, "initSDK");
    }

    public static void stopSDK(Context context) {
        Log.i(TAG, "stopSDK");
    }

    /** The platform of that name, or null for a name it doesn't know (as the real SDK). */
    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(context);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        }
        Log.w(TAG, "getPlatform: unknown platform " + name);
        return null;
    }
}
