/*
 * Lets the user set a new password after verification. The phone number, email and verification
 * code arrive as intent extras read in initViews. submitNewPassword sends them with the typed
 * password to AccountApi.resetPassword and hands the reply to ResetPassCallback.
 */
package com.velvora.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvora.baselib.core.base.CoreFragmentActivity;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.login.ui.LoginUtils;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.api.AccountApi;
import com.velvora.login.widget.LinearLayoutView;
import com.umeng.analytics.MobclickAgent;

public class ResetPassActivity extends CoreFragmentActivity {

	ImageView logoView;
	private EditText passwordEdit;
	Button sureButton;
	private String mobile;
	private String verifyCode;
	private AccountApi resetPassApi;
	private String email;
	/**
	 * Starts true. A tap while it is true reveals the text and sets it to false; a tap while it is
	 * false masks the text again and sets it to true.
	 */
	private boolean passwordVisible = true;
	private LinearLayoutView rootView;
	private ImageView backButton, showPasswordIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.layout_forget_password);
		resetPassApi = new AccountApi(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("page_reset_pass");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_reset_pass");
	}

	private void initViews() {
		Intent i = getIntent();
		// getStringExtra returns null for a missing extra, and any such null is passed on
		// unchanged to resetPassword.
		mobile = i.getStringExtra("mobile");
		email = i.getStringExtra("email");
		verifyCode = i.getStringExtra("verify_code");

		backButton = (ImageView) findViewById(IdRes.login_back_btn);
		rootView = (LinearLayoutView) findViewById(IdRes.ll_root_view);
		logoView = (ImageView) findViewById(IdRes.login_logo);
		passwordEdit = (EditText) findViewById(IdRes.et_password);
		sureButton = (Button) findViewById(IdRes.sure_btn);
		showPasswordIcon = (ImageView) findViewById(IdRes.iv_show_paw);

		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		showPasswordIcon.setOnClickListener(this);

		passwordEdit.addTextChangedListener(new PasswordTextWatcher(ResetPassActivity.this));

		rootView.setKeyBordStateListener(new ResetPassKeyboardListener(ResetPassActivity.this));
	}

	@Override
	public void onClickEvent(View v) {
		// The back button finishes without the tracking call that the other two buttons make.
		if (v.getId() == IdRes.login_back_btn) {
			finish();
		} else if (v.getId() == IdRes.sure_btn) {
			EventTracker.onEvent(ResetPassActivity.this, "reset_paw_sec_sureBtn");
			submitNewPassword();
		} else if (v.getId() == IdRes.iv_show_paw) {
			EventTracker.onEvent(ResetPassActivity.this, "reset_paw_sec_show_pawBtn");
			if (passwordVisible) {
				passwordVisible = false;
				showPasswordIcon.setImageResource(DrawableRes.paw_hidder);
				// Switching to visible-password input shows the typed characters, and the icon
				// changes to paw_hidder at the same time.
				passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				passwordVisible = true;
				showPasswordIcon.setImageResource(DrawableRes.paw_show);
				passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	}

	/**
	 * 提交新密码
	 */
	private void submitNewPassword() {
		// Checks run in order: network, then empty input with a fixed message, then
		// LoginUtils.isValidPassword. Only a password that passes all three reaches resetPassword.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			MessageUtils.showToast(this, StringRes.no_network);
		} else {
			String password = passwordEdit.getText().toString();

			if (TextUtils.isEmpty(password)) {

				MessageUtils.showToastMessage(this, "请输入新的密码");
				return;
			} else if (!LoginUtils.isValidPassword(password)) {
				MessageUtils.showToast(this, StringRes.login_input_correct_password);
				return;
			} else {
				// verifyCode, mobile and email are the values read from the starting intent in
				// initViews.
				resetPassApi.resetPassword(password, verifyCode, mobile, email,
						new ResetPassCallback(ResetPassActivity.this,
								this, false));
				return;
			}
		}
	}

}
