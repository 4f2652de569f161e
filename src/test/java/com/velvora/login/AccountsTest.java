/*
 * Robolectric tests that walk the account flows against a local server started for each test:
 * registration, contact-phone binding, login, password reset, WeChat sign-in, the agreement text
 * and a session the server ended. follow() waits until a screen starts the next activity, checks
 * its class and builds that activity from the same intent, so a flow goes from screen to screen as
 * the app would. Verification codes are read from the server's store through codeFor instead of
 * being received. shownDialog and assertFinishedWithOk wait for the asynchronous answers before
 * the test asserts anything.
 */
package com.velvora.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvora.baselib.config.AppInfo;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.login.dao.UserDao;
import com.velvora.server.ServerStandIn;
import com.velvora.testing.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.friends.Wechat;

import static com.velvora.testing.LoopbackServer.idleUntil;

/** The account screens as the Me tab opens them, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServerStandIn server;

	@Before
	public void startServer() throws Exception {
		server = ServerStandIn.start();
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * A null intent serves the screens that need no extras.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity the screen started next, opened with its intent. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// The next activity is started only after an asynchronous answer, so the test waits first.
		// getNextStartedActivity then takes the intent off the queue.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private String codeFor(String account) {
		// The store holds a code only after the server has handled the request, so the test waits
		// for it.
		idleUntil(() -> server.store().code(account) != null);
		return server.store().code(account);
	}

	/** The dialog the screen shows, not the loading dialog that may still be up while the answer comes. */
	private static Dialog shownDialog() {
		// The loading ProgressDialog may still be the latest dialog, so the test waits until a
		// showing dialog of another type appears.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return ShadowDialog.getLatestDialog();
	}

	private static void assertFinishedWithOk(Activity screen) {
		// The screen finishes asynchronously, so the result code is read only after isFinishing
		// turns true.
		idleUntil(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aNewPhoneRegistersWithItsCodeThenNicknameAndPasswordThenBindsAContactPhone() {
		RegisterActivity register = open(RegisterActivity.class, null);
		tap(register, R.id.btn_get_auth_code);
		// With an empty phone field the screen only shows a toast.
		assertEquals(app.getString(R.string.reg_phone_not_null), ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_phone, "13900000009");
		tap(register, R.id.btn_get_auth_code);
		type(register, R.id.et_auth_code, codeFor("13900000009"));
		tap(register, R.id.next_btn);

		NickRegActivity nickReg = follow(register, NickRegActivity.class);
		type(nickReg, R.id.et_username, "新同学");
		type(nickReg, R.id.password, "654321");
		tap(nickReg, R.id.register_btn);
		assertFinishedWithOk(nickReg);
		UserInfo user = UserInfo.getInstance(app);
		assertEquals("新同学", user.nickName);
		assertEquals(String.valueOf(user.userId), new UserDao(app).getLoginUser().uid);
		// The store keeps the password exactly as typed on the nickname screen.
		assertEquals("654321", server.store().userBy("phone", "13900000009").getString("password"));

		// a new account has no contact phone, so it is asked for one
		ForceBundlePhoneActivity bind = follow(nickReg, ForceBundlePhoneActivity.class);
		type(bind, R.id.et_inputPhone, "13900000010");
		tap(bind, R.id.btn_getCode);
		type(bind, R.id.et_inputCode, codeFor("13900000010"));
		tap(bind, R.id.btn_bundle);
		idleUntil(bind::isFinishing);
		assertEquals("13900000010", server.store().user(String.valueOf(user.userId)).getString("contact_mobile"));
	}

	@Test
	public void withoutANetworkTheCodeButtonStaysUsableAndSendsOnceTheNetworkIsBack() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The current network is saved before being set to null, so it can be restored in the
		// second half of the test.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		RegisterActivity register = open(RegisterActivity.class, null);
		type(register, R.id.register_phone, "13900000011");
		tap(register, R.id.btn_get_auth_code);
		assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		TextView button = register.findViewById(R.id.btn_get_auth_code);
		// Without a network the button keeps its label and stays enabled, so it can be tapped
		// again.
		assertEquals(app.getString(R.string.reg_get_code), button.getText().toString());
		assertTrue(button.isEnabled());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		tap(register, R.id.btn_get_auth_code);
		assertNotNull(codeFor("13900000011"));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndTheRightOneLogsTheWholeAppIn() {
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.email, "13800000001");
		type(login, R.id.password, "12345");
		// A five-character password leaves the submit button disabled.
		assertFalse(login.findViewById(R.id.submit_btn).isEnabled());
		// A password long enough to submit, but wrong, so the server answers with its own message.
		type(login, R.id.password, "1234567");
		tap(login, R.id.submit_btn);
		Dialog warning = shownDialog();
		assertEquals("密码错误，请重新输入", ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
		warning.findViewById(R.id.btn_know).performClick();

		type(login, R.id.password, "123456");
		tap(login, R.id.submit_btn);
		assertFinishedWithOk(login);
		// The login key from the store must be the same in UserInfo and in AppInfo, which means
		// the whole app is logged in.
		String key = server.store().user("10001").getString("login_key");
		assertEquals(key, UserInfo.getInstance(app).login_key);
		assertEquals(key, AppInfo.getInstance().getLoginKey());
		assertEquals("留学新人", new UserDao(app).getLoginUser().nick_name);
		// The loading dialog must be dismissed once login succeeds.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aForgottenPasswordIsResetByPhoneAndByEmailAndTheNewOneLogsIn() {
		// Each pair is an account and its new password, one reset by phone and one by email.
		String[][] accounts = {{"13800000002", "222222"}, {"xiaolu@studyapp.example", "333333"}};
		for (String[] account : accounts) {
			ForgetPassActivity forgot = open(ForgetPassActivity.class,
					new Intent(app, ForgetPassActivity.class).putExtra("username", account[0]));
			tap(forgot, R.id.btn_get_auth_code);
			type(forgot, R.id.et_auth_code, codeFor(account[0]));
			tap(forgot, R.id.next_btn);
			ResetPassActivity reset = follow(forgot, ResetPassActivity.class);
			type(reset, R.id.et_password, account[1]);
			tap(reset, R.id.sure_btn);
			assertFinishedWithOk(reset);
			// Logging in with the new password proves that the reset reached the store.
			Accounts.logIn(account[0], account[1]);
			assertEquals("小鹿", UserInfo.getInstance(app).nickName);
		}
	}

	@Test
	public void anUnknownEmailIsRefusedAndTheButtonAsksForACodeAgain() {
		ForgetPassActivity forgot = open(ForgetPassActivity.class,
				new Intent(app, ForgetPassActivity.class).putExtra("username", "nobody@studyapp.example"));
		tap(forgot, R.id.btn_get_auth_code);
		Dialog warning = shownDialog();
		// The text shown is the server's message for an unknown email.
		assertEquals("该邮箱未注册", ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
		TextView button = forgot.findViewById(R.id.btn_get_auth_code);
		assertEquals(app.getString(R.string.reg_get_code), button.getText().toString());
		assertTrue(button.isEnabled());
	}

	@Test
	public void weChatSignInLogsTheOpenIdsAccountIn() {
		LoginActivity login = open(LoginActivity.class, null);
		tap(login, R.id.login_by_weichat);
		assertFinishedWithOk(login);
		// The account is looked up by the open id that the Wechat platform's db holds after
		// sign-in.
		JSONObject account = server.store().userBy("openid", new Wechat(app).getDb().getUserId());
		assertNotNull(account);
		assertEquals(account.getString("uid"), String.valueOf(UserInfo.getInstance(app).userId));
		assertEquals(account.getString("uid"), new UserDao(app).getLoginUser().uid);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// After WeChat sign-in the screen starts the contact-phone binding.
		assertEquals(ForceBundlePhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAgreementDialogShowsTheServersText() {
		RegisterActivity register = open(RegisterActivity.class, null);
		tap(register, R.id.tv_register_xieyi);
		Dialog agreement = shownDialog();
		TextView text = agreement.findViewById(R.id.tv_xieyi);
		// The agreement text arrives after the dialog opens, so the test waits for it.
		idleUntil(() -> text.getText().length() > 0);
		assertTrue(text.getText().toString().startsWith("留学EASY用户协议"));
	}

	@Test
	public void aSessionTheServerEndedLogsTheWholeAppOut() {
		Accounts.logIn("13800000001", "123456");
		// as a community request reads the server's answer for a session it no longer knows
		new ResponseListener(null, app, "/community/vote", true).handleResponse("{\"status_code\":\"200\",\"is_login\":false}");
		assertFalse(UserInfo.getInstance(app).isLogin());
		assertTrue(AppInfo.getInstance().getLoginKey().isEmpty());
		// The stored login user must be marked as logged out as well.
		assertEquals(0, new UserDao(app).getLoginUser().islogin);
	}
}
