/*
 * Reads the package name and its version name and code through PackageManager; the one-argument
 * overloads pass the app's own package to the two-argument ones.
 */
package com.velvora.baselib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtil {
	
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
	
	public static String getVersionName(Context context) {
		return getVersionName(context, context.getPackageName());
	}
	
	public static int getVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}
	
	/**
	 * 获取版本名
	 */
	public static String getVersionName(Context context, String packageName){
		// Stays null when the name is empty or the package is not installed.
		String version = null;
		if(!TextUtils.isEmpty(packageName)){
			try {
				// Flags 0 asks for no extra package details.
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
				version = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return version;
	}
	
	/**
	 * 获取版本号
	 */
	public static int getVersionCode(Context context, String packageName) {
		// 0 means the name was empty or the package was not found.
		int version = 0;
		if(!TextUtils.isEmpty(packageName)){
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
				version = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return version;
	}
}
