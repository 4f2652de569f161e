/*
 * Re-exports R.style.customDialog, the theme both callbacks pass to AppWarnDialog.
 */
package com.velvora.login;

/**样式id清单*/
public final class StyleRes {
	public static final int customDialog = R.style.customDialog;
}
