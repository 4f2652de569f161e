/*
 * Makes the user bind a phone number before going on, with the back key disabled. The get-code
 * button checks the number, switches itself to a sending state and asks AccountApi for a code. The
 * bind button hides the keyboard and sends number and code to AccountApi.checkContactMobile. The
 * text watchers, the timer handler and both callbacks receive this activity, and its views and
 * fields such as smsCodeMode and countdownSeconds are package-visible to them.
 */
package com.velvora.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvora.baselib.core.base.CoreFragmentActivity;
import com.velvora.baselib.util.MessageUtils;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.login.api.AccountApi;

/**
 * 强制绑定手机号
 * 
 */
public class ForceBundlePhoneActivity extends CoreFragmentActivity {
	private EditText phoneInput;
	EditText codeInput;
	Button getCodeButton;
	Button bundleButton;
	private AccountApi bundleApi;// 账户Api
	LinearLayout bundleOkLayout; // 绑定成功布局
	LinearLayout startBundleLayout; // 开始绑定布局
	ImageView okImage; // ok图片
	LinearLayout inputCodeLayout; // 输入验证码布局
	
	/**
	 * Picks the smsType sent with the request: true sends "0" for SMS and false sends "1" for
	 * voice; resetCodeButton always sets it back to true.
	 */
	boolean smsCodeMode = true;  // true短信验证码 false: 语音验证码
	
	/**
	 * Starting value, in seconds, of the code countdown; nothing in this class counts it down.
	 */
	int countdownSeconds = 60;  // 验证码倒计时时间
	
    Handler timerHandler = new BindPhoneHandler(this);
    
    private static int resultNone = -1;
    private static int resultFailed = -2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_force_bundle);
		
		this.initViews();
    }
	
	// 初始化视图组件
	private void initViews() {
		
		phoneInput = (EditText) findViewById(R.id.et_inputPhone);
		codeInput = (EditText) findViewById(R.id.et_inputCode);
		getCodeButton = (Button) findViewById(R.id.btn_getCode);
		updateGetCodeButtonColor(true);
		bundleButton = (Button) findViewById(R.id.btn_bundle);
		
		getCodeButton.setOnClickListener(this);
		bundleButton.setOnClickListener(this);
		
		startBundleLayout = (LinearLayout) findViewById(R.id.ll_startBundle);
		bundleOkLayout = (LinearLayout) findViewById(R.id.ll_bundleOk);
		okImage = (ImageView) findViewById(R.id.iv_ok);
		
		inputCodeLayout = (LinearLayout) findViewById(R.id.ll_input_code);
		
		// 设置文字watcher监听文字变化
        phoneInput.addTextChangedListener(new BindPhoneTextWatcher(this));
        codeInput.addTextChangedListener(new BindCodeTextWatcher(this));
        
        bundleApi = new AccountApi(this);
	} // end function
	
	/** Back to SMS mode with the get-code button enabled, labelled reg_get_code and blue. */
	final void resetCodeButton() {
		this.smsCodeMode = true;
		this.getCodeButton.setEnabled(true);
		this.getCodeButton.setText(R.string.reg_get_code);
		this.updateGetCodeButtonColor(true);
	}

	// 更新获取验证码按钮颜色
	final void updateGetCodeButtonColor(boolean isBlue) {
		
		// Blue means the theme color, or its main_theme_color_50 variant while the button is
		// disabled; not blue means a fixed grey of 155,155,155 whatever the enabled state.
		if (isBlue){
			
			if (this.getCodeButton.isEnabled()) {
				this.getCodeButton.setTextColor(getResources().getColor(ColorRes.main_theme_color));
			}
			else {
				this.getCodeButton.setTextColor(getResources().getColor(ColorRes.main_theme_color_50));
			}
		}
		else {
			this.getCodeButton.setTextColor(Color.rgb(155, 155, 155));
		}   
	}

	/**
	 * The body is empty and makes no super call, so the back key leaves the screen open.
	 */
	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	@Override
	public void onClickEvent(View v) {
		
		if (v.getId() == R.id.btn_getCode) {
			onGetCodeClicked();
		}
		else if (v.getId() == R.id.btn_bundle) {
			onBundleClicked();
		}
	}// end function
	
	// 更新按钮是否可用
    final void updateButtonsEnabled() {

    	// Get-code needs only a non-empty phone field. Bind also needs a code of at least 6
    	// characters, so "12345" keeps it disabled and "123456" enables it. Text colors are not
    	// refreshed here.
    	String phoneText = this.phoneInput.getText().toString();
    	String codeText = this.codeInput.getText().toString();
    	
    	// 获取验证码按钮
    	if (TextUtils.isEmpty(phoneText)) {
    		this.getCodeButton.setEnabled(false);
        } 
    	else {
    		this.getCodeButton.setEnabled(true);
        }
        	
    	// 绑定按钮
    	if (TextUtils.isEmpty(phoneText) ||
    		TextUtils.isEmpty(codeText) ||
    		codeText.length() < 6) {
    		
    		this.bundleButton.setEnabled(false);
        } 
    	else {
    		this.bundleButton.setEnabled(true);
        }
    } // end function
	
	/**
	 * 获取验证码按钮事件
	 */
	private void onGetCodeClicked() {
		String phone = this.phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			MessageUtils.showToast(this, R.string.reg_phone_not_null);
			return;
		}
		
		boolean isPhone = MessageUtils.isMobile(phone);
		if (!isPhone) {
			MessageUtils.showToast(this, R.string.reg_phone_not_right);
			return;
		}
		
		// 验证码获取中状态
		this.getCodeButton.setText(R.string.reg_sending);
		// The button is disabled and turned grey while sending, so another tap cannot fire a
		// second request; resetCodeButton is the way back.
		this.getCodeButton.setEnabled(false);
		this.updateGetCodeButtonColor(false);
		
		if (this.smsCodeMode) {
			this.requestVerifyCode(phone, "0");
		} else {
			this.requestVerifyCode(phone, "1");
		}
	}
	
	/**
	 * 请求验证码
	 * 
	 */
	private void requestVerifyCode(final String phone, String smsType) {
		// Without a network no request is made, and the button returns to SMS mode even if voice
		// mode was chosen.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			MessageUtils.showToast(this, R.string.no_network);
			// Same reset as for a failed send.
			this.resetCodeButton();
			return;
		}
		bundleApi.sendSmsCodeWithSource(phone, smsType, "2", new BindPhoneCodeCallback(this, this, false));
	}
	
	/**
	 * 验证码绑定按钮事件
	 */
	private void onBundleClicked() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the manager exists and reports an active input.
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(bundleButton.getWindowToken(), 0);
		}
		
		final String code = this.codeInput.getText().toString();

		final String phone = this.phoneInput.getText().toString();
		
		// 绑定中状态
		bundleButton.setEnabled(false);
		// The bind button stays disabled after this request, because nothing in this method
		// enables it again. Phone and code are checked only by the enabling rule in
		// updateButtonsEnabled.
		bundleApi.checkContactMobile(phone, code,
				new BindPhoneSaveCallback(this, this, false, phone));	
	}
	
} // end class
