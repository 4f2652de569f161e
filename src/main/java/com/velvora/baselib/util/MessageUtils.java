package com.velvora.baselib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts, one shared loading dialog and input checks.
 */
public class MessageUtils {

	// showLoadingDialog, showLoading and showProgressDialog all open this one dialog, so any of
	// the dismiss methods closes it.
	private static ProgressDialog loadingDialog;

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showMessage(Context context, String message) {
		showToast(context, message);
	}

	public static void showToastMessage(Context context, String message) {
		showToast(context, message);
	}

	/**
	 * Does nothing while the dialog is already showing.
	 */
	public static void showLoadingDialog(Context context) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		loadingDialog = DialogUtil.createProgressDialog(context);
		loadingDialog.show();
	}

	public static void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	public static void showLoading(Context context) {
		showLoadingDialog(context);
	}

	public static void dismissLoading() {
		dismissLoadingDialog();
	}

	public static void showProgressDialog(Context context) {
		showLoadingDialog(context);
	}

	public static void dismissProgressDialog() {
		dismissLoadingDialog();
	}

	/**
	 * Closes the dialog when its screen goes away.
	 */
	public static void release() {
		dismissLoadingDialog();
	}

	/**
	 * Chinese mobile number: 11 digits starting with 1.
	 */
	public static boolean isMobile(String text) {
		return text.matches("1\\d{10}");
	}

	public static boolean isEmail(String text) {
		return text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 2 to 16 Chinese characters, letters, digits or underscores.
	 */
	public static boolean isValidNickname(String name) {
		return name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}");
	}
}
