/*
 * Shows short toasts by passing each call on to MessageUtils.showToast, so toasts from both
 * classes look and last the same. Most methods here are same-shaped aliases that hand their one
 * argument straight on. Only showLongToast builds its own toast, with LENGTH_LONG. The ApiResult
 * overload chooses between the server's message and a fixed string resource.
 */
package com.velvora.baselib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvora.baselib.StringRes;
import com.velvora.baselib.cache.ApiResult;

/**
 * Short toasts by text, string resource or API error.
 */
public class ToastUtils {

	public static void showToast(Context context, int resId) {
		MessageUtils.showToast(context, resId);
	}

	public static void showToast(Context context, String message) {
		MessageUtils.showToast(context, message);
	}

	/**
	 * Shows the server's message; a result without one (a transport error) shows the generic load
	 * failure text.
	 */
	public static void showToast(Context context, ApiResult result) {
		// TextUtils.isEmpty treats both null and an empty message as missing, so either case falls
		// back to the resource text.
		if (TextUtils.isEmpty(result.message)) {
			showToast(context, StringRes.load_net_data_failure);
		} else {
			showToast(context, result.message);
		}
	}

	public static void showError(Context context, ApiResult result) {
		showToast(context, result);
	}

	public static void showApiError(Context context, ApiResult result) {
		showToast(context, result);
	}

	public static void show(Context context, String message) {
		showToast(context, message);
	}

	public static void show(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showErrorToast(Context context, int resId) {
		showToast(context, resId);
	}

	/**
	 * This is the only method that does not go through MessageUtils, and so the only one that
	 * shows for the long duration.
	 */
	public static void showLongToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	public static void showNotice(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showTextToast(Context context, String message) {
		showToast(context, message);
	}

	public static void showToastRes(Context context, int resId) {
		showToast(context, resId);
	}
}
