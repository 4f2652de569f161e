package com.velvora.baselib.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvora.baselib.config.AppInfo;
import com.velvora.baselib.util.PreferenceUtil;

import java.util.Map;

/**
 * The logged-in user. Its fields live in the prefs file "user_info_preferences_file" under the
 * server's key names (uid, nick_name, head_url, login_key, is_certified...), which other code also
 * writes directly, so getInstance reads the file again on every call.
 */
public class UserInfo {

    private static final String PREF_NAME = "user_info_preferences_file";

    private static UserInfo instance;

    private Context context;

    public int userId;

    public String nickName;

    public String head_url;

    public String login_key;

    // "1" teacher, "2" official, "3" expert
    public String is_certified;

    public static synchronized UserInfo getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfo();
        }
        instance.context = context.getApplicationContext();
        instance.load();
        return instance;
    }

    private void load() {
        userId = PreferenceUtil.getInt(context, PREF_NAME, "uid", 0);
        nickName = PreferenceUtil.getString(context, PREF_NAME, "nick_name", null);
        head_url = PreferenceUtil.getString(context, PREF_NAME, "head_url", null);
        login_key = PreferenceUtil.getString(context, PREF_NAME, "login_key", null);
        is_certified = PreferenceUtil.getString(context, PREF_NAME, "is_certified", null);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(login_key);
    }

    /**
     * Value of the Cookie header for the app's servers: "uid=..; login_key=.." when logged in,
     * otherwise "".
     */
    public String requestCookieKey() {
        if (!isLogin()) {
            return "";
        }
        return "uid=" + userId + "; login_key=" + login_key;
    }

    /**
     * Stores every entry of user under its own key (Integer values as ints), plus the login key
     * and the certification flag.
     */
    public void saveUserInfo(Map<String, Object> user, String loginKey, String isCertified) {
        SharedPreferences.Editor editor = PreferenceUtil.getPreferences(context, PREF_NAME).edit();
        for (Map.Entry<String, Object> entry : user.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else {
                editor.putString(entry.getKey(), value == null ? null : String.valueOf(value));
            }
        }
        editor.putString("login_key", loginKey);
        editor.putString("is_certified", isCertified);
        editor.commit();
        load();
    }

    /** Ends the session here and in AppInfo, which login filled beside it. */
    public void logout() {
        PreferenceUtil.getPreferences(context, PREF_NAME).edit().clear().commit();
        AppInfo.getInstance().setLoginKey("");
        AppInfo.getInstance().setUid("");
        load();
    }
}
