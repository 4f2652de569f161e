/*
 * Collects device and app details and serializes them as JSON for request headers. buildHeaderJson
 * fills an HttpHeaderBean from the helper methods, the push client id, the locale and the stored
 * user session. It then converts the bean with fastjson. The device id is cached in a static field
 * after the first lookup.
 */
package com.velvora.baselib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velvora.baselib.config.AppInfo;
import com.velvora.baselib.model.HttpHeaderBean;
import com.velvora.baselib.model.UserInfo;
import com.igexin.sdk.PushManager;

public class RequestHeaderUtil {
	//imei号
	private static String deviceId = null;

    public static String getDeviceId(Context context) {
        // Telephony is asked only while the cache is null; once an empty string is cached, later
        // calls skip this and retry only the Android id.
        if (deviceId == null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = null;
            }
        }
        //android_id
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            //某些设备获取的android_id一样
            if ("9774d56d682e549c".equals(deviceId))
                deviceId = "";
        }
        // A null Android id ends up as "", so callers never get null.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {

            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;

            // A null or empty version name is reported as "1.0"; a failed lookup returns "".
            if (versionName == null || versionName.length() <= 0) {
                versionName = "1.0";
            }
            versionName += "";
        } catch (Exception e) {

        }
        return versionName;
    }

    public static String getAppVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (Exception e) {

        }
        // A failed package lookup gives "-1".
        return String.valueOf(versionCode);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备名称
     */
    public static String getDeviceModel(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String model = Build.MODEL;
        String brand = Build.BRAND;
        // For example, brand "abc" and model "m1" give "abc-m1".
        return brand + "-" + model;
    }

    public static String buildHeaderJson(Context context) {

		HttpHeaderBean headerBean = new HttpHeaderBean();


		headerBean.setApp_name(AppInfo.getInstance().getAppName());
		headerBean.setApp_version(getAppVersionName(context));
		headerBean.setCid(PushManager.getInstance().getClientid(context));
		headerBean.setDevice(getDeviceModel(context));
		headerBean.setDevice_id(getDeviceId(context));
		headerBean.setDevice_token("");
		// Country code of the current locale, such as "US"; it is empty when the locale sets none.
		headerBean.setNationality(context.getResources().getConfiguration().locale.getCountry());
		headerBean.setSystem("Android");
		headerBean.setSystem_version(getSystemVersion());
		headerBean.setVersion_code(getAppVersionCode(context));
		String app = AppInfo.getInstance().getUid();
		// The uid held by AppInfo wins; if it is empty, the stored user's userId is used, turned
		// into a string.
		if(TextUtils.isEmpty(app))
			headerBean.setUid("" + UserInfo.getInstance(context).userId);
		else
			headerBean.setUid(app);

		String login = AppInfo.getInstance().getLoginKey();
		// The login key follows the same rule: AppInfo first, then the stored user.
		if(TextUtils.isEmpty(login))
			headerBean.setLogin_key(UserInfo.getInstance(context).login_key);
		else
			headerBean.setLogin_key(login);

		headerBean.setPackage_name(context.getPackageName());

		// fastjson converts the bean to a JSON object, and toString gives the compact JSON text.
		String parameters = JSONObject.toJSON(headerBean).toString();

		return parameters;
	}
}
