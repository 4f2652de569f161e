/*
 * Checks the login session kept by UserInfo and the request header built from AppInfo. The first
 * test saves a user, changes the stored avatar directly in the preferences file and expects
 * getInstance to show it, then logs out. The second sets the uid and login key on AppInfo, reads
 * them from the header JSON, and expects uid "0" and no login key once the token and user id are
 * blanked and UserInfo logs out.
 */
package com.velvora.baselib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvora.baselib.config.AppInfo;
import com.velvora.baselib.util.RequestHeaderUtil;
import com.velvora.baselib.variant.AppVariant;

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
		// A fresh application has no session, and its cookie key is the empty string.
		assertFalse(UserInfo.getInstance(app).isLogin());
		assertEquals("", UserInfo.getInstance(app).requestCookieKey());
		Map<String, Object> user = new HashMap<>();
		user.put("uid", 42);
		user.put("nick_name", "Li");
		user.put("head_url", "http://img.example/1.png");
		// The second and third arguments become the login key and is_certified, as the assertions
		// below show.
		UserInfo.getInstance(app).saveUserInfo(user, "k42", "3");
		// the photo upload writes the new head straight into the file
		app.getSharedPreferences("user_info_preferences_file", Context.MODE_PRIVATE).edit()
				.putString("head_url", "http://img.example/2.png").commit();

		// getInstance is called again after the direct write and must show the new head_url, so
		// what it returns reflects the preferences file.
		UserInfo info = UserInfo.getInstance(app);
		assertTrue(info.isLogin());
		assertEquals(42, info.userId);
		assertEquals("Li", info.nickName);
		assertEquals("3", info.is_certified);
		assertEquals("http://img.example/2.png", info.head_url);
		// The cookie key joins uid and login key as name=value pairs separated by "; ".
		assertEquals("uid=42; login_key=k42", info.requestCookieKey());

		info.logout();
		assertFalse(UserInfo.getInstance(app).isLogin());
		// After logout the user id falls back to 0.
		assertEquals(0, UserInfo.getInstance(app).userId);
	}

	@Test
	public void requestHeadersCarryTheSessionUntilLogout() {
		// as the login callbacks and SettingActivity's logout set it
		AppInfo.getInstance().setUid("42");
		AppInfo.getInstance().setLoginKey("k42");
		// buildHeaderJson returns a JSON string, parsed here so single fields can be compared.
		JSONObject header = JSON.parseObject(RequestHeaderUtil.buildHeaderJson(app));
		assertEquals("42", header.getString("uid"));
		assertEquals("k42", header.getString("login_key"));
		AppInfo.getInstance().setToken("");
		AppInfo.getInstance().setUserId("");
		UserInfo.getInstance(app).logout();
		header = JSON.parseObject(RequestHeaderUtil.buildHeaderJson(app));
		// With the session gone the header still has a uid, now "0", and no login_key, so
		// getString yields null.
		assertEquals("0", header.getString("uid"));
		assertEquals(null, header.getString("login_key"));
		// Myapplication's app id is what the variant checks read
		assertTrue(AppVariant.isAbroadApp());
	}
}
