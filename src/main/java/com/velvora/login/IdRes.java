/*
 * Re-exports R.id view ids as public int constants under identical names, so other code can write
 * IdRes.next_btn in place of R.id.next_btn. Each constant is assigned straight from the R.id field
 * of the same name. Renaming or removing an id in a layout therefore breaks the matching line here
 * at compile time. The class holds no logic.
 */
package com.velvora.login;

/**控件id清单*/
public final class IdRes {
	public static final int btn_get_auth_code = R.id.btn_get_auth_code;
	public static final int btn_know = R.id.btn_know;
	public static final int btn_no = R.id.btn_no;
	public static final int btn_yes = R.id.btn_yes;
	public static final int dialog_ll = R.id.dialog_ll;
	public static final int et_auth_code = R.id.et_auth_code;
	public static final int et_password = R.id.et_password;
	public static final int iv_show_paw = R.id.iv_show_paw;
	public static final int ll_layout1 = R.id.ll_layout1;
	public static final int ll_layout2 = R.id.ll_layout2;
	public static final int ll_root_view = R.id.ll_root_view;
	public static final int login_back_btn = R.id.login_back_btn;
	public static final int login_logo = R.id.login_logo;
	public static final int next_btn = R.id.next_btn;
	public static final int progressBar = R.id.progressBar;
	public static final int register_phone = R.id.register_phone;
	public static final int register_xieyi_img = R.id.register_xieyi_img;
	public static final int rl_xieyi = R.id.rl_xieyi;
	public static final int sure_btn = R.id.sure_btn;
	public static final int tv_content = R.id.tv_content;
	public static final int tv_register_xieyi = R.id.tv_register_xieyi;
	public static final int tv_xieyi = R.id.tv_xieyi;
}
