/*
 * Exposes four style resource IDs from R.style as constants that share their resource names.
 */
package com.velvora.community;

/**样式资源清单*/
public final class StyleRes {
	public static final int CommunityDayTheme = R.style.CommunityDayTheme;
	public static final int CommunityNightTheme = R.style.CommunityNightTheme;
	public static final int customDialog = R.style.customDialog;
	public static final int exitStyle = R.style.exitStyle;
}
