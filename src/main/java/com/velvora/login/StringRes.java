/*
 * Re-exports R.string ids as int constants under identical names; the callbacks and watchers pass
 * them to getString, setText or showToast.
 */
package com.velvora.login;

/**字符串id清单*/
public final class StringRes {
	/**
	 * Fallback text when a send-code reply carries no message.
	 */
	public static final int code_fail = R.string.code_fail;
	public static final int confirm = R.string.confirm;
	public static final int email_send_success = R.string.email_send_success;
	/**
	 * Toast text for a request failure in both callbacks.
	 */
	public static final int load_net_data_failure = R.string.load_net_data_failure;
	/**
	 * Fallback when a login reply has no message.
	 */
	public static final int login_fail = R.string.login_fail;
	public static final int login_input_correct_password = R.string.login_input_correct_password;
	public static final int no_network = R.string.no_network;
	public static final int reg_code_send_success = R.string.reg_code_send_success;
	public static final int reg_fail = R.string.reg_fail;
	/**
	 * reg_get_code is put back on the button when the phone number changes; reg_get_voice_code
	 * replaces the countdown once it ends.
	 */
	public static final int reg_get_code = R.string.reg_get_code;
	public static final int reg_get_voice_code = R.string.reg_get_voice_code;
	public static final int reg_phone_not_null = R.string.reg_phone_not_null;
	public static final int reg_phone_not_right = R.string.reg_phone_not_right;
	public static final int reg_sending = R.string.reg_sending;
	public static final int reg_success = R.string.reg_success;
	public static final int reset_paw_success = R.string.reset_paw_success;
}
