/*
 * Exposes the running Application through the static instance field, which stays null until
 * onCreate assigns it.
 */
package com.velvora.baselib.application;

import android.app.Application;

public class BaseApplication extends Application {
    // 单例
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        System.out.println("BaseApplication的onCreate走了");

    }
}
