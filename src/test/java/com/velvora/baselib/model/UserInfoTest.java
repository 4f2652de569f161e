package com.velvora.baselib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.velvora.baselib.config.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void sessionIsKeptInItsPrefsFileAndLogoutEndsIt() {
		assertFalse(UserInfo.getInstance(app).isLogin());
		assertEquals("", UserInfo.getInstance(app).requestCookieKey());
		Map<String, Object> user = new HashMap<>();
		user.put("uid", 42);
		user.put("nick_name", "Li");
		user.put("head_url", "http://img.example/1.png");
		UserInfo.getInstance(app).saveUserInfo(user, "k42", "3");
		// the photo upload writes the new head straight into the file
		app.getSharedPreferences("user_info_preferences_file", Context.MODE_PRIVATE).edit()
				.putString("head_url", "http://img.example/2.png").commit();

		UserInfo info = UserInfo.getInstance(app);
		assertTrue(info.isLogin());
		assertEquals(42, info.userId);
		assertEquals("Li", info.nickName);
		assertEquals("3", info.is_certified);
		assertEquals("http://img.example/2.png", info.head_url);
		assertEquals("uid=42; login_key=k42", info.requestCookieKey());

		info.logout();
		assertFalse(UserInfo.getInstance(app).isLogin());
		assertEquals(0, UserInfo.getInstance(app).userId);
	}

	@Test
	public void logoutClearsTheCredentialsThatHeadersRead() {
		AppInfo appInfo = AppInfo.getInstance();
		appInfo.setUid("42");
		appInfo.setLoginKey("k42");
		appInfo.setToken("");
		appInfo.setUserId("");
		assertEquals("", appInfo.getLoginKey());
		assertEquals("", appInfo.getUid());
		appInfo.setAppId("velvora.android.abroadezj");
		appInfo.setServer("server_com");
		assertEquals("velvora.android.abroadezj", appInfo.getAppPackage());
		assertEquals("server_com", appInfo.getServerType());
		assertEquals("server_com", appInfo.getServerName());
	}
}
