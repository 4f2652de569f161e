/*
 * Process-wide string store over the private "sava_data" preferences file. Because the fields are
 * static, every constructor call rebinds prefs and editor. getInstance builds the instance once,
 * so the context given on later calls is ignored.
 */
package com.velvora.community.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static PrefsHelper instance;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("sava_data", context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null)
            instance = new PrefsHelper(context);
        return instance;

    }

    public void put(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before put returns.
        editor.commit();
    }

    public String get(String key) {
        System.out.println("--------+" + prefs.getString(key, ""));
        // A missing key yields "", which cannot be told apart from a stored empty string.
        return prefs.getString(key, "");
    }
}
