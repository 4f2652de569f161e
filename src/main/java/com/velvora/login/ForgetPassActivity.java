/*
 * First step of a password reset, reusing the registration layout with its agreement row hidden.
 * The account field, prefilled from the "username" extra, takes a phone number or an e-mail. Each
 * get-code or next tap derives codeType from it again: 0 for isMobile, 1 for isEmail, otherwise a
 * toast and stop. Get-code sends through AccountApi.sendVerifyCode and honours smsMode only for
 * phones, and next checks the code with AccountApi.checkVerifyCode. When a RESULT_OK arrives for
 * request 22345, this screen closes with RESULT_OK too.
 */
package com.velvora.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.baselib.core.base.CoreFragmentActivity;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.api.AccountApi;
import com.velvora.login.widget.LinearLayoutView;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记密码
 */
public class ForgetPassActivity extends CoreFragmentActivity {

	/** 返回按钮 */
	private ImageView backButton;
	/** logo图标 */
	ImageView logoImage;
	/** 手机号或者邮箱输入框 */
	EditText phoneInput;
	/** 验证码 **/
	EditText codeInput;
	/** 获取验证码按钮 **/
	Button getCodeButton;
	/** 下一步 **/
	private Button nextButton;
	/** 同意协议按钮 **/
	private ImageView agreementImage;
	/** 用户协议 **/
	private TextView agreementText;
	/** 使背景图片可以随软键盘移动 */
	private LinearLayoutView rootView;
	/**
	 * 最底端的布局
	 */
	private LinearLayout agreementLayout;

	private AccountApi resetApi;// 账户Api
	
	// 用户名
	private String username;

	// 验证码类型: 0 手机 1 邮箱
	int codeType;
	
	// 验证码获取方式：true 短信 false 语音 
	boolean smsMode = true;

	/**
	 * Starting value, in seconds, of the code countdown; no method here decrements it.
	 */
	int countdownSeconds = 60;  // 验证码倒计时时间

	Handler timerHandler = new ForgetPassTimerHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		resetApi = new AccountApi(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("page_forget_pass"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_forget_pass"); // 结束页面统计
	}
	
	// 初始化视图组件
	private void initViews() {
		
		// Holds whatever LoginActivity's account field contained when forget-password was tapped.
		this.username = getIntent().getStringExtra("username");
		
		backButton = (ImageView) findViewById(R.id.login_back_btn);
		logoImage = (ImageView) findViewById(R.id.login_logo);
		phoneInput = (EditText) findViewById(R.id.register_phone);
		codeInput = (EditText) findViewById(R.id.et_auth_code);
		getCodeButton = (Button) findViewById(R.id.btn_get_auth_code);
		nextButton = (Button) findViewById(R.id.next_btn);
		agreementImage = (ImageView) findViewById(R.id.register_xieyi_img);
		agreementText = (TextView) findViewById(R.id.tv_register_xieyi);
		rootView = (LinearLayoutView) findViewById(R.id.ll_root_view);
		agreementLayout = (LinearLayout) findViewById(R.id.ll_xieyi);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		agreementImage.setOnClickListener(this);
		agreementLayout.setVisibility(View.GONE);

		// 设置 EditText inputType 设置 hint
		phoneInput.setHint(R.string.login_phone_hint);
		// Plain text input, so an e-mail fits, with the length capped at 100 characters.
		phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
		InputFilter[] filters = { new InputFilter.LengthFilter(100) };
		phoneInput.setFilters(filters);
		
		// Set after the length filter, which also applies to setText, and before the watchers are
		// attached. The prefill therefore triggers none of them, and the next button keeps its
		// layout state.
		this.phoneInput.setText(this.username);
		
		// 设置文字watcher监听文字变化
		codeInput.addTextChangedListener(new ForgetPassCodeTextWatcher(this));
		phoneInput.addTextChangedListener(new ForgetPassTextWatcher(this));

		// 设置键盘监听，点击屏幕键盘不能编辑则隐藏键盘
		rootView.setKeyBordStateListener(new ForgetPassKeyboardListener(this));

	}// end function

	/**
	 * 设置下一步按钮的状态
	 * 
	 */
	final void updateNextButton() {
		String phone = this.phoneInput.getText().toString();
		String code = this.codeInput.getText().toString();
		// Next needs a non-empty account and a code of at least 6 characters, so "12345" keeps it
		// disabled.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || code.length() < 6) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}

	} // end function

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.login_back_btn) { // 后退事件

			EventTracker.onEvent(this, "reset_paw_fir_backBtn");
			finish();
			
		} else if (v.getId() == R.id.next_btn) { // 下一步事件
			
			EventTracker.onEvent(this, "reset_paw_fir_nextBtn");
			onNextClicked();
			
		} else if (v.getId() == R.id.btn_get_auth_code) { // 获取验证码事件
			
			// 短信验证码 (an e-mail has no voice code)
			if (this.smsMode || !MessageUtils.isMobile(this.phoneInput.getText().toString())) {
				// This event is logged in SMS mode and for any entry that is not a mobile number.
				// The voice event is logged only when voice mode is on and the field holds a
				// mobile number.
				EventTracker.onEvent(this, "reset_paw_fir_get_authcodeBtn");
			} else {
				EventTracker.onEvent(this, "reset_paw_fir_get_voice_authcodeBtn");
			}
			
			onGetCodeClicked();
			
		} else if (v.getId() == R.id.tv_register_xieyi) {
		} else if (v.getId() == R.id.register_xieyi_img) {
		}
	}

	/**
	 * 获取验证码事件
	 * 
	 */
	private void onGetCodeClicked() {
		
		String phoneOrEmail = this.phoneInput.getText().toString();
		if (TextUtils.isEmpty(phoneOrEmail)) {
			MessageUtils.showToast(this, R.string.reg_phone_not_null);
			return;
		}
		// The mobile test runs first, so a string accepted by both isMobile and isEmail is treated
		// as a phone.
		if (MessageUtils.isMobile(phoneOrEmail)) {
			this.codeType = 0;
			// 验证码获取中状态
			this.getCodeButton.setText(R.string.reg_sending);
			this.getCodeButton.setEnabled(false);
			
			if (this.smsMode) { //0 短信
				this.requestVerifyCode(this.codeType, phoneOrEmail, "0");
			} else { //语音
				this.requestVerifyCode(this.codeType, phoneOrEmail, "1");	
			}
		} 
		else if (MessageUtils.isEmail(phoneOrEmail)) {
			// An e-mail always uses smsType "0", whatever smsMode holds.
			this.codeType = 1;
			// 验证码获取中状态
			this.getCodeButton.setText(R.string.reg_sending);
			this.getCodeButton.setEnabled(false);
			
			// 请求验证码
			this.requestVerifyCode(this.codeType, phoneOrEmail, "0");
		} 
		else {
			MessageUtils.showToast(this, R.string.valid_info_hint);
			// Neither form: the button keeps its label and enabled state, because nothing has been
			// changed yet.
			return;
		}
	}
	
	/**
	 * 请求验证码
	 * 
	 * @param type
	 *            0 : 电话 1: 邮箱
	 * @param content
	 *            手机号或者邮箱
	 */
	private void requestVerifyCode(final int type, String content, String smsType) {

		if (!NetworkUtil.isNetworkAvailable(this)) {
			MessageUtils.showToast(this, R.string.no_network);
			// Same reset as for a failed send.
			this.resetCodeButton();
			return;
		}

		resetApi.sendVerifyCode(type, content, smsType,
				new ForgetPassCodeCallback(this, this, false));
	}

	/**
	 * The get-code button enabled and labelled reg_get_code again: a phone (codeType 0) is back in
	 * SMS mode, and an e-mail has no voice code, so both ask for a code again.
	 */
	final void resetCodeButton() {
		// For an e-mail (codeType 1), smsMode keeps its current value, and only the label and
		// enabled state are restored. codeType is written by onGetCodeClicked and onNextClicked.
		if (this.codeType == 0) {
			this.smsMode = true;
		}
		this.getCodeButton.setEnabled(true);
		this.getCodeButton.setText(R.string.reg_get_code);
	}

	/**
	 * 下一步按钮事件，判断输入信息类型并校验验证码。
	 */
	private void onNextClicked() {

		// The network is checked before anything else, and no button state changes on failure.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			MessageUtils.showToast(this, R.string.no_network);
			return;
		}
		// codeType is worked out again from the current text, because the field may have been
		// edited since the code was requested.
		String phoneOrEmail = this.phoneInput.getText().toString();
		String so = codeInput.getText().toString();

		// 电话
		if (MessageUtils.isMobile(phoneOrEmail)) {
			this.codeType = 0;

		} else if (MessageUtils.isEmail(phoneOrEmail)) {// 邮箱
			this.codeType = 1;
		} else {
			MessageUtils.showToast(this, R.string.valid_info_hint);
			return;
		}

		// The account and code typed now are also handed to the callback.
		resetApi.checkVerifyCode(this.codeType, phoneOrEmail, so, new ForgetPassVerifyCallback(this, this,
				false, phoneOrEmail, so));
	}// end function

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// 后续页面返回成功则关闭
		if (RESULT_OK == resultCode && requestCode == 22345) {
			// Only request code 22345 with RESULT_OK closes this screen, passing RESULT_OK on to
			// its caller.
			setResult(RESULT_OK);
			finish();
		}
	}

}// end class
