/*
 * Each method checks whether AppInfo's package name equals one fixed string, so at most one
 * returns true.
 */
package com.velvora.baselib.variant;

import com.velvora.baselib.config.AppInfo;

/**
 * 此类用于判断当前的APP版本。
 */
public class AppVariant {

    public static boolean isToeflApp() {
        // The literal is the receiver of equals, so a null package name returns false.
        return "velvora.android.toelfzj".equals(AppInfo.getInstance().getAppPackage());
    }

    public static boolean isAbroadApp() {
        return "velvora.android.abroadezj".equals(AppInfo.getInstance().getAppPackage());
    }

    public static boolean isIeltsApp() {
        return "velvora.android.ieltsezj".equals(AppInfo.getInstance().getAppPackage());
    }
}
