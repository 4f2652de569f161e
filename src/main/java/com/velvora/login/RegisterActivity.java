/*
 * Runs the registration screen where a phone number and a verification code are entered. Taps go
 * through onClickEvent. The get-code path checks the phone, disables the button and asks
 * AccountApi for a code, with replies going to SendCodeCallback. The next path asks AccountApi to
 * check the code, with replies going to RegisterVerifyCallback. The text watchers, the agreement
 * toggle and updateNextButton together decide whether the next button is enabled. Several fields
 * are package-private, so same-package helpers built with this activity can read and change them.
 */
package com.velvora.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.baselib.core.base.CoreFragmentActivity;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.api.AccountApi;
import com.velvora.login.ui.LoginUtils;
import com.velvora.login.widget.LinearLayoutView;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册activity
 */
public class RegisterActivity extends CoreFragmentActivity {

	ImageView logoView;

	private EditText phoneEdit;
	EditText authCodeEdit;
	Button authCodeButton;
	private Button nextButton;

	private AccountApi loginApi;
	
	/**
	 * Starts true, so the agreement counts as accepted until its icon is tapped; each tap flips
	 * it.
	 */
	private boolean agreed = true;
	private ImageView backButton, agreementIcon;
	private TextView agreementText;
	private LinearLayoutView rootView;

	private Context context;
	/**
	 * 为true时请求验证码类型为"0",否则为"1"
	 */
	boolean useSmsCode = true;

	// 倒计时秒数
	int countdownSeconds = 60;

	/**
	 * Created during field initialisation, before onCreate runs, and holds a reference to this
	 * activity.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.activity_register);
		loginApi = new AccountApi(this);
		// Same object as the activity, kept for the EventTracker calls in onClickEvent.
		context = this;
		initViews();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so each visible stretch of
		// the screen is reported as one page.
		MobclickAgent.onPageStart("page_register");
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_register");
	}


	/**
	 * 初始化控件
	 */
	private void initViews() {

		backButton = (ImageView) findViewById(IdRes.login_back_btn);
		logoView = (ImageView) findViewById(IdRes.login_logo);

		phoneEdit = (EditText) findViewById(IdRes.register_phone);
		authCodeEdit = (EditText) findViewById(IdRes.et_auth_code);
		authCodeButton = (Button) findViewById(IdRes.btn_get_auth_code);
		nextButton = (Button) findViewById(IdRes.next_btn);

		agreementIcon = (ImageView) findViewById(IdRes.register_xieyi_img);

		agreementText = (TextView) findViewById(IdRes.tv_register_xieyi);
		rootView = (LinearLayoutView) findViewById(IdRes.ll_root_view);

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		agreementIcon.setOnClickListener(this);

		authCodeEdit.addTextChangedListener(new CodeTextWatcher(RegisterActivity.this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(RegisterActivity.this));

		rootView.setKeyBordStateListener(new KeyboardStateListener(RegisterActivity.this));
	}
	
	/**
	 * 更新下一步按钮
	 */
	final void updateNextButton(){
		String phone = phoneEdit.getText().toString();
		String authCode = authCodeEdit.getText().toString();
		
		// Next is enabled only when the phone is non-empty, the code has at least six characters
		// and the agreement is accepted. For example, code 12345 keeps it disabled, while 123456
		// with a phone and agreement enables it.
		if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode) || 
				authCode.length() < 6 || !agreed){
			nextButton.setEnabled(false);
			return;
		}
		
		nextButton.setEnabled(true);
	}

	@Override
	public void onClickEvent(View v) {
		// 返回键
		if (v.getId() == IdRes.login_back_btn) {
			EventTracker.onEvent(context, "register_fir_backBtn");
			finish();
		}

		//下一步
		else if (v.getId() == IdRes.next_btn) {
			EventTracker.onEvent(context, "register_fir_user_nextBtn");
			submitRegister();
		}

		//验证码按钮, 获取验证码
		else if(v.getId() == IdRes.btn_get_auth_code){
			EventTracker.onEvent(context, "register_fir_get_authcodeBtn");
			requestAuthCode();
		}
		
		//用户协议
		else if(v.getId() == IdRes.tv_register_xieyi){
			EventTracker.onEvent(context, "register_fir_user_agreementBtn");
			openAgreement();
		}
		
		//协议同意按钮
		else if(v.getId() == IdRes.register_xieyi_img){
			// Each branch swaps the icon and then re-runs updateNextButton, so unticking the
			// agreement disables next at once.
			if(agreed){
				agreed = false;
				agreementIcon.setImageResource(DrawableRes.register_uncheck);
				updateNextButton();
			} else {
				agreed = true;
				agreementIcon.setImageResource(DrawableRes.register_check);
				updateNextButton();
			}
		}
		
	}

	/**
	 * 打开用户协议.
	 */
	private void openAgreement(){
		LoginUtils.showAgreementDialog(this, loginApi);
	}
	
	/**
	 * 请求验证码.
	 */
	private void requestAuthCode(){
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			MessageUtils.showToast(this, StringRes.reg_phone_not_null);
			return;
		}
		if (!MessageUtils.isMobile(phone)) {
			MessageUtils.showToast(this, StringRes.reg_phone_not_right);
			return;
		}
		// Reached only with a non-empty phone that MessageUtils.isMobile accepts. The button stays
		// disabled with the sending label until resetCodeButton or other code changes it.
		authCodeButton.setText(StringRes.reg_sending);
		authCodeButton.setEnabled(false);
		
		if(useSmsCode){
			sendAuthCode(phone, "0");
		} else {
			sendAuthCode(phone, "1");
		}
	}
	
	/**
	 * 请求手机验证码.
	 * @param phone
	 * @param type
	 */
	private void sendAuthCode(String phone, String type){
		// Without a network no request goes out. resetCodeButton undoes the sending state set in
		// requestAuthCode and also switches back to SMS mode.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			MessageUtils.showToast(this, StringRes.no_network);
			// Same reset as for a failed send.
			resetCodeButton();
			return;
		}

		loginApi.sendSmsCode(phone, type,
				new SendCodeCallback(this, this, false));
	}

	/** Back to SMS mode with the get-code button enabled and labelled reg_get_code. */
	final void resetCodeButton() {
		useSmsCode = true;
		authCodeButton.setEnabled(true);
		authCodeButton.setText(StringRes.reg_get_code);
	}

	/**
	 * 提交注册请求
	 */
	private void submitRegister(){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			MessageUtils.showToast(this, StringRes.no_network);
		} else {

			final String phone = phoneEdit.getText().toString();
			final String code = authCodeEdit.getText().toString();

			// The phone and code read at tap time are also handed to RegisterVerifyCallback, so
			// later edits to the fields don't change the strings it was given.
			loginApi.checkSmsCode(phone, code, new RegisterVerifyCallback(RegisterActivity.this,
					RegisterActivity.this, false, phone, code));
		}
	}
	
	/**
	 * 处理返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == Activity.RESULT_OK) {
			// Only request code 12345 with RESULT_OK ends this screen, passing RESULT_OK back to
			// the caller; all other results are ignored.
			if (requestCode == 12345) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}
}
