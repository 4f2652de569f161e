/*
 * Re-exports four R.layout ids under unchanged names, in the form CustomDialog's layout argument
 * takes.
 */
package com.velvora.login;

/**布局id清单*/
public final class LayoutRes {
	public static final int activity_register = R.layout.activity_register;
	public static final int layout_app_dialog = R.layout.layout_app_dialog;
	public static final int layout_forget_password = R.layout.layout_forget_password;
	public static final int register_xieyi = R.layout.register_xieyi;
}
