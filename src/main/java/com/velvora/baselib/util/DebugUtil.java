package com.velvora.baselib.util;

import android.content.pm.ApplicationInfo;

import com.velvora.baselib.application.BaseApplication;

public class DebugUtil {

    /**
     * True when the app is built debuggable; false before the application is created.
     */
    public static boolean isDebug() {
        BaseApplication app = BaseApplication.instance;
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
