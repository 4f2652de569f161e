/*
 * Holds style resource IDs; customDialog alone is set in the static block, so only it is not a
 * compile-time constant.
 */
package com.velvora.baselib;

public final class StyleRes {
	static {
		customDialog = 2131427338;
	}

	public static final int navigation_title_style = 2131427341;
	public static final int normalTheme = 2131427343;
	public static final int nightTheme = 2131427342;
	public static final int exitStyle = 2131427339;
	public static final int robProgressDialog = 2131427344;
	public static final int customDialog;
}
