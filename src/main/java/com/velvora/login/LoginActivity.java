/*
 * Login screen with two routes. Password login validates the account and password and calls
 * UserApi.login, with type 1 for isMobile strings and 2 for everything else. WeChat login goes
 * through ShareSDK, which is initialised in onCreate and stopped in onDestroy.
 * authorizeWithPlatform either reuses a stored user id or asks the platform for user info, and
 * each outcome is posted through UIHandler as a message code. handleMessage turns that code into a
 * toast or a WxLoginApi call. Register and forget-password are started for results, and a
 * successful registration closes this screen with RESULT_OK.
 */
package com.velvora.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.velvora.baselib.core.base.CoreFragmentActivity;
import com.velvora.baselib.util.DialogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.api.UserApi;
import com.velvora.login.api.WxLoginApi;
import com.velvora.login.dao.UserDao;
import com.velvora.login.ui.ContactChecker;
import com.velvora.login.ui.LoginUtils;
import com.velvora.login.widget.LinearLayoutView;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 登录
 * 
 */
public class LoginActivity extends CoreFragmentActivity implements
		Handler.Callback, PlatformActionListener {
	/** 返回按钮 */
	private ImageView backButton;
	/** 手机号或者邮箱输入框 */
	private EditText emailInput;
	/** 密码 **/
	private EditText passwordInput;
	/** 登录按钮 **/
	private Button submitButton;
	/** 忘记密码 */
	private Button forgetPasswordButton;
	/** 微信登录按钮 **/
	private TextView wechatLoginText;
	/** 注册 **/
	private TextView registerText;
	/** logo图标 */
	ImageView logoImage;
	/** 使背景图片可以随软键盘移动 */
	private LinearLayoutView rootView;

	private UserApi loginApi;
	private WxLoginApi thirdPartyApi;

	/**
	 * Set to this activity in onCreate and used for toasts and event tracking.
	 */
	Context context;

	UserDao accountHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login3);

		// Initialised before any Wechat platform object is made; onDestroy stops the SDK before
		// calling super.
		ShareSDK.initSDK(this);

		loginApi = new UserApi(this);
		thirdPartyApi = new WxLoginApi(this);
		accountHelper = new UserDao(this);
		context = this;

		initViews();
	}

	@Override
	public void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("page_login"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("page_login");
	}

	// 初始化视图组件
	private void initViews() {
		
		backButton = (ImageView) findViewById(R.id.login_back_btn);
		emailInput = (EditText) findViewById(R.id.email);
		passwordInput = (EditText) findViewById(R.id.password);
		submitButton = (Button) findViewById(R.id.submit_btn);
		forgetPasswordButton = (Button) findViewById(R.id.btn_forget_password);
		wechatLoginText = (TextView) findViewById(R.id.login_by_weichat);
		registerText = (TextView) findViewById(R.id.register_btn);
		logoImage = (ImageView) findViewById(R.id.login_logo);
		rootView = (LinearLayoutView) findViewById(R.id.ll_root_view);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		wechatLoginText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);

		// 设置下划线
		wechatLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// 设置键盘监听，点击屏幕键盘不能编辑则隐藏键盘
		rootView.setKeyBordStateListener(new LoginKeyboardListener(this));

		// 设置文字watcher监听文字变化
		emailInput.addTextChangedListener(new LoginEmailTextWatcher(this));
		passwordInput
				.addTextChangedListener(new LoginPasswordTextWatcher(this));
	}// end function

	/**
	 * 改变登录按钮状态
	 * 
	 */
	final void updateSubmitButton() {
		String emailOrucid = emailInput.getText().toString();
		String password = passwordInput.getText().toString();

		// A non-empty account and a password of at least 6 characters enable the button in white.
		// Otherwise the button is disabled and drawn white at alpha 127, about half opacity.
		if (TextUtils.isEmpty(emailOrucid) || TextUtils.isEmpty(password)
				|| password.length() < 6) {

			this.submitButton.setEnabled(false);
			this.submitButton.setTextColor(Color.argb(127, 255, 255, 255));

		} else {
			this.submitButton.setEnabled(true);
			this.submitButton.setTextColor(Color.WHITE);
		}
	}// end function

	@Override
	public void onClickEvent(View v) {

		if (v.getId() == R.id.login_back_btn) {

			EventTracker.onEvent(context, "login_backBtn");

			// Hides the keyboard, when the manager reports it active, before closing.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			finish();

		} else if (v.getId() == R.id.submit_btn) { // 登录按钮

			EventTracker.onEvent(context, "login_user_loginBtn");

			loginWithPassword();

		} else if (v.getId() == R.id.login_by_weichat) { // 微信登录

			// A repeat tap reported by DialogUtil.isFastClick is dropped before any event or
			// progress dialog.
			if (DialogUtil.isFastClick()) {
				return;
			}

			EventTracker.onEvent(context, "login_weixin_loginBtn");

			// 微信登录
			authorizeWithPlatform(new Wechat(this));

		} else if (v.getId() == R.id.register_btn) {

			// Request code 12345 is the one onActivityResult acts on.
			EventTracker.onEvent(context, "login_registerBtn");

			// 注册
			startActivityForResult(new Intent(this, RegisterActivity.class),
					12345);

		} else if (v.getId() == R.id.btn_forget_password) {

			EventTracker.onEvent(context, "login_find_passwordBtn");

			// 忘记密码
			Intent intent = new Intent(this, ForgetPassActivity.class);
			// The current account text becomes the "username" prefill of ForgetPassActivity.
			intent.putExtra("username", this.emailInput.getText().toString());
			// Started with 22345, which this activity's onActivityResult does not act on.
			startActivityForResult(intent,
					22345);
		}

	}// end function

	/**
	 * 用户登录
	 * 
	 */
	private void loginWithPassword() {

		// Checks run in order: network, non-empty account, LoginUtils.isValidPassword. The first
		// failure shows a toast and returns.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			MessageUtils.showToast(context, R.string.no_network);
			return;
		}

		String emailOrPhone = this.emailInput.getText().toString();
		int loginType;
		if (TextUtils.isEmpty(emailOrPhone)) {
			MessageUtils
					.showToast(context, R.string.login_input_correct_email);
			return;
		}
		
		String password = this.passwordInput.getText().toString();
		
		if (!LoginUtils.isValidPassword(password)) {
			MessageUtils.showToast(
					context,
					R.string.login_input_correct_password);
			return;
		}
		
		// Only the isMobile test changes the type: a string it accepts gets 1, and an e-mail or
		// any other string gets 2.
		if (MessageUtils.isMobile(emailOrPhone)) { // 电话
			loginType = 1;
		} else if (MessageUtils.isEmail(emailOrPhone)) { // 邮箱
			loginType = 2;
		} else { // ucid
			loginType = 2;
		}

        loginApi.login(loginType, emailOrPhone, password , new LoginCallback(this, this, false));
	}

	final void showPrivacyDialog() {
		ContactChecker.fetchNeedContact(this, new LoginFinishListener(this));
	}

	/**
	 * 微信授权成功以后发Message到UI线程，以后处理
	 */
	private void dispatchAuthResult(String name, String id,
			HashMap<String, Object> userInfo, Platform mActivePlatform) {
		// Only the platform travels, as msg.obj with what 2. The name, id and userInfo are not
		// read, and handleMessage reads the token and user id back from the platform's db.
		Message msg = new Message();
		msg.what = 2; // 授权完成
		msg.obj = mActivePlatform;
		UIHandler.sendMessage(msg, this);
	}

	private void authorizeWithPlatform(Platform plat) {
		// The progress dialog opens before either branch; in this class only message codes 3 and 4
		// dismiss it.
		MessageUtils.showProgressDialog(this);

		// A platform that is already valid and has a stored user id skips the SDK request. Message
		// 1 shows a toast, then message 2 starts the WeChat login.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(1, this); // 已找到用户ID
				dispatchAuthResult(plat.getName(), userId, null, plat);
				return;
			}
		}
		// Otherwise this activity becomes the listener, SSO is enabled, and showUser(null) asks
		// for the signed-in user's info. The answer comes back through onComplete, onError or
		// onCancel.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	// 微信登陆
	private void loginWithThirdParty(String token, String userId) {

		thirdPartyApi.wxLogin(token, userId,
				new WxLoginCallback(this, this, false));
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		case 1: { // 已找到用户ID
			MessageUtils.showToast(context, R.string.userid_found);
			break;
		}
		case 2: { // 授权完成

			// The cast holds because dispatchAuthResult is the only sender of what 2, and it
			// always sets a Platform as obj.
			Platform plat = (Platform) msg.obj;
			String token = plat.getDb().getToken();
			String userId = plat.getDb().getUserId();

			// 微信登陆
			loginWithThirdParty(token, userId);
			break;
		}
		case 3: { // 授权取消
			MessageUtils
					.showToast(context, R.string.auth_cancel);
			MessageUtils.dismissProgressDialog();
			break;
		}
		case 4: { // 授权出错
			MessageUtils.showToast(context, R.string.auth_error);
			MessageUtils.dismissProgressDialog();
			break;
		}
		}

		// Returns false after every case, so the message is never reported as handled.
		return false;
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		// Only ACTION_USER_INFOR results count. Message 5 has no case in handleMessage, so the
		// login runs on the what-2 message that follows.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, this);
			dispatchAuthResult(platform.getName(), platform.getDb().getUserId(),
					res, platform);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// An error from any action is printed, but only a user-info error posts message 4.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only a cancelled user-info request posts message 3, which shows a toast and closes the
		// progress dialog.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 注册返回成功
		if (requestCode == 12345
				&& RESULT_OK == resultCode) {
			// Only a RESULT_OK from registration (12345) is passed up and closes login.
			setResult(RESULT_OK);
			finish();
		}
	}// end function

}// end class
