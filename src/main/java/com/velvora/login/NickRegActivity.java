/*
 * Final registration step. The mobile number and verify code arrive as intent extras, and the user
 * adds a nickname and password. doRegister validates them and sends all four to
 * AccountApi.register with a RegisterCallback. The register button is enabled only while both
 * fields are filled, the password has at least 6 characters and the agreement box is checked. The
 * agreement toggle recomputes this itself, and the text watchers, the keyboard listener and the
 * callback all receive this activity. showPrivacyDialog is package-visible and not called here; it
 * passes this activity and a NickRegBundleListener to ContactChecker.fetchNeedContact.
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
import android.widget.TextView;

import com.velvora.baselib.core.base.CoreFragmentActivity;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.dao.UserDao;
import com.velvora.login.api.AccountApi;
import com.velvora.login.ui.ContactChecker;
import com.velvora.login.ui.LoginUtils;
import com.velvora.login.widget.LinearLayoutView;
import com.umeng.analytics.MobclickAgent;

/**
 * 昵称注册
 * 
 */
public class NickRegActivity extends CoreFragmentActivity {
	/** 返回按钮 */
	private ImageView backButton;
	/** 使背景图片可以随软键盘移动 */
	private LinearLayoutView rootView;
	/** logo图标 */
	ImageView logoImage;
	/** 昵称输入框 */
	private EditText nickInput;
	/** 密码**/
	private EditText passwordInput;
	/** 显示密码 **/
	private ImageView passwordToggle;
	/** 注册按钮 **/
	private Button registerButton;
	/** 同意协议按钮 **/
	private ImageView agreementImage;
	/** 用户协议 **/
	private TextView agreementText;
	// 手机号
	private String mobile;
	// 验证码
	private String verifyCode;

	/** 账户api */
	private AccountApi registerApi;

	/** true 密码隐藏  false 密码显示 */
	private boolean passwordHidden = true;
	/** true 同意协议  false 不同意协议 */
	private boolean agreementChecked = true;

	UserDao accountHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_name);

		registerApi = new AccountApi(this);
		accountHelper = new UserDao(this);

		this.initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("page_nick_reg"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_nick_reg");
	}

	// 初始化视图
	private void initViews() {
		
		final Intent intent = getIntent();
		// Both extras are kept unchanged and passed straight to register; a missing extra leaves
		// null.
		this.mobile = intent.getStringExtra("mobile");
		this.verifyCode = intent.getStringExtra("verify_code");
		
		backButton = (ImageView) findViewById(R.id.login_back_btn);
		rootView = (LinearLayoutView) findViewById(R.id.ll_root_view);
		logoImage = (ImageView) findViewById(R.id.login_logo);
		nickInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.password);
		passwordToggle = (ImageView) findViewById(R.id.password_isshow);
		registerButton = (Button) findViewById(R.id.register_btn);
		agreementImage = (ImageView) findViewById(R.id.register_xieyi_img);
		agreementText = (TextView) findViewById(R.id.tv_register_xieyi);

		backButton.setOnClickListener(this);
		// The password toggle and the agreement image share onClickEvent with the other views,
		// where they are told apart by view id.
		passwordToggle.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementImage.setOnClickListener(this);
		agreementText.setOnClickListener(this);

		// 设置文字watcher监听文字变化
		nickInput.addTextChangedListener(new NickRegNameTextWatcher(this));

		passwordInput
				.addTextChangedListener(new NickRegPasswordTextWatcher(this));

		// 设置键盘监听，点击屏幕键盘不能编辑则隐藏键盘
		rootView.setKeyBordStateListener(new NickRegKeyboardListener(this));
	}// end function

	/**
	 * 改变注册按钮状态
	 * 
	 */
	final void updateRegisterButton() {
		String username = this.nickInput.getText().toString();
		String password = passwordInput.getText().toString();

		// Example: nickname "nick1", password "abc123" and a checked agreement enable the button.
		// Unchecking the agreement, or shortening the password to "abc12", disables it.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
				|| password.length() < 6 || !this.agreementChecked) {
			
			this.registerButton.setEnabled(false);
		} else {
			this.registerButton.setEnabled(true);
		}

	}// end function

	@Override
	public void onClickEvent(View v) {

		if (v.getId() == R.id.login_back_btn) { // 返回
			
			EventTracker.onEvent(this, "register_sec_backBtn");
			// Leaving only finishes the screen; no result is set.
			finish();
			
		} else if (v.getId() == R.id.password_isshow) { // 切换密码可见

			EventTracker.onEvent(this, "register_sec_show_pawBtn");
			// Showing the password sets the text class with the visible-password variation. Hiding
			// it restores the text class together with the password variation.
			if (this.passwordHidden) {// 显示密码
				this.passwordHidden = false;
				// The visible state shows the paw_hidder icon, and the hidden state shows
				// paw_show.
				this.passwordToggle.setImageResource(R.drawable.paw_hidder);
				this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else { // 隐藏密码
				this.passwordHidden = true;
				this.passwordToggle.setImageResource(R.drawable.paw_show);
				this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

		} else if (v.getId() == R.id.register_btn) { // 注册

			// A repeat tap reported by DialogUtil.isFastClick returns before the event is logged
			// or a request is made.
			if (DialogUtil.isFastClick()) {
				return;
			}
			EventTracker.onEvent(this, "register_sec_user_registerBtn");
			doRegister();
			
		} else if (v.getId() == R.id.register_xieyi_img) { // 改变同意协议状态

			EventTracker.onEvent(this, "register_sec_user_agreementBtn");
			// The agreement is not text, so no text watcher reacts to it. Each branch therefore
			// calls updateRegisterButton itself to enable or disable register at once.
			if (this.agreementChecked) {
				this.agreementChecked = false;
				this.agreementImage.setImageResource(R.drawable.register_uncheck);
				this.updateRegisterButton();
			} else {
				this.agreementChecked = true;
				this.agreementImage.setImageResource(R.drawable.register_check);
				this.updateRegisterButton();
			}
			
		} else if (v.getId() == R.id.tv_register_xieyi) { // 打开用户协议

			openAgreement();
		}
	}// end function

	/**
	 * 弹出用户协议对话框
	 */
	private void openAgreement() {
		// The dialog gets registerApi along with the activity.
		LoginUtils.showAgreementDialog(NickRegActivity.this, this.registerApi);
	}

	/**
	 * 注册
	 * 
	 */
	private void doRegister() {

		// Checks run in order: network, empty nickname, empty password,
		// MessageUtils.isValidNickname, LoginUtils.isValidPassword, and the first failure shows
		// its toast and stops. The agreement is not checked again here; it only controls whether
		// the button is enabled.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			MessageUtils.showToast(this, R.string.no_network);
			return;
		}
		String name = this.nickInput.getText().toString();
		String password = passwordInput.getText().toString();

		if (TextUtils.isEmpty(name)) {
			MessageUtils.showToast(this, R.string.reg_nick_not_null);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			MessageUtils.showToast(this, R.string.reg_password_not_null);
			return;
		}

		if (!MessageUtils.isValidNickname(name)) {
			MessageUtils.showToast(this, R.string.reg_input_correct_nickname);
			return;
		}
		if (!LoginUtils.isValidPassword(password)) {
			MessageUtils.showToast(this,
					R.string.login_input_correct_password);
			return;
		}

		// The argument order is mobile, password, verify code, nickname.
		this.registerApi.register(this.mobile, password,
				this.verifyCode, name, new RegisterCallback(this, this, false));
	}

	final void showPrivacyDialog() {

		ContactChecker.fetchNeedContact(this, new NickRegBundleListener(
				this));
	}

}// end class
