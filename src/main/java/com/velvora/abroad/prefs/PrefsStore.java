/*
 * Lazily created singleton that keeps two flags and a version string in the private "Abroad"
 * SharedPreferences file. Each setter writes with commit, so the value is on disk before it
 * returns, and each getter gives a default when the key is absent.
 */
package com.velvora.abroad.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvora.baselib.application.BaseApplication;

public class PrefsStore {
    private static SharedPreferences prefs;
    private static PrefsStore instance = null;


    public static synchronized PrefsStore getInstance() {
        if (instance == null)
            instance = new PrefsStore();
        return instance;
    }

    private PrefsStore() {
        // BaseApplication.instance must be set before the first getInstance call, since the static
        // preferences handle is assigned here.
        prefs = BaseApplication.instance.getSharedPreferences("Abroad", Context.MODE_PRIVATE);
    }

    public void setMyInfo(boolean myinfo) {
        prefs.edit().putBoolean("my_info", myinfo).commit();
    }

    public boolean isMyInfo() {
        return prefs.getBoolean("my_info", false);
    }

    public void setUpdate(boolean myinfo) {
        prefs.edit().putBoolean("is_update", myinfo).commit();
    }

    public boolean isUpdate() {
        return prefs.getBoolean("is_update", false);
    }

    public void setVersion(String version) {
        prefs.edit().putString("version", version).commit();
    }

    public String getVersion() {
        // Returns "1.0.0" until setVersion has stored a value.
        return prefs.getString("version", "1.0.0");
    }

}
