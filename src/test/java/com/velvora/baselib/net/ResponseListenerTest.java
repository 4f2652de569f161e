/*
 * Sends a POST through NetworkManager to a LoopbackServer and records which RequestCallback
 * methods ResponseListener calls. Each send starts a server with one fixed status and body, waits
 * for onFinish and checks the request line. The tests cover a success that stores the community
 * ban flag, an error code, unreadable and failed replies, and a not-logged-in reply that ends the
 * session only when the listener checks login.
 */
package com.velvora.baselib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.testing.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** ApiStringRequest through the netroid queue, its answers read by ResponseListener. */
@RunWith(RobolectricTestRunner.class)
public class ResponseListenerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();
	private final RequestCallback callback = new RequestCallback() {
		public void onStart() { calls.add("start"); }
		public void onFailure(ApiResult result) { calls.add("failure " + result.code + " " + result.message); }
		public void onSuccess(String t) { calls.add("success"); }
		public void onFinish() { calls.add("finish"); }
		public void onCancel() { }
	};

	/**
	 * calls is cleared first so each assertion sees only the latest request, and a new server per
	 * send pins its reply.
	 */
	private void send(String reply, int status, boolean checkLogin) throws Exception {
		calls.clear();
		try (LoopbackServer server = new LoopbackServer((exchange, body) -> new Object[]{status, reply})) {
			Map<String, String> params = new HashMap<>();
			params.put("post_id", "7");
			// Method 1 goes out as a POST, as the request line checked below confirms, with params
			// as the form body.
			ApiStringRequest request = new ApiStringRequest(app, 1, "http://community.example/community/zan", params,
					new ResponseListener(callback, app, "zan", checkLogin));
			// With retries off a failing reply reaches the callback once and the server sees one
			// request, which the get(0) check relies on.
			request.setRetryEnabled(false);
			NetworkManager.addRequest(request);
			// onFinish is last in every sequence asserted here, so waiting for it means the
			// request is done.
			LoopbackServer.idleUntil(() -> calls.contains("finish"));
			assertEquals("POST community.example/community/zan post_id=7", server.requests.get(0));
		}
	}

	@Test
	public void successStoresTheCommunityBan() throws Exception {
		// The status code arrives as the string "201" and still counts as success; the ban flag
		// from the reply is written to preferences, read here with a default of "0".
		send("{\"status_code\":\"201\",\"is_community_banned\":\"1\"}", 200, true);
		assertEquals("[start, success, finish]", calls.toString());
		assertEquals("1", PreferenceUtil.getString(app, "is_community_banned", "0"));
	}

	@Test
	public void otherCodesFailWithTheServersMessage() throws Exception {
		send("{\"status_code\":403,\"msg\":\"forbidden\"}", 200, false);
		assertEquals("[start, failure 403 forbidden, finish]", calls.toString());
		// A body that is not JSON fails with code 0 and the fixed message shown.
		send("<html>", 200, false);
		assertEquals("[start, failure 0 服务器出现故障, finish]", calls.toString());
		// An HTTP 500 with an empty JSON object fails with code 0 and no message.
		send("{}", 500, false);
		assertEquals("[start, failure 0 null, finish]", calls.toString());
	}

	@Test
	public void loggedOutReplyEndsTheSession() throws Exception {
		Map<String, Object> user = new HashMap<>();
		user.put("uid", 12);
		UserInfo.getInstance(app).saveUserInfo(user, "key", "1");
		send("{\"status_code\":200,\"is_login\":false}", 200, true);
		// With checkLogin true the reply reports neither success nor failure, only start and
		// finish, and the saved session is gone.
		assertEquals("[start, finish]", calls.toString());
		assertFalse(UserInfo.getInstance(app).isLogin());
		// The same reply with checkLogin false is passed on as a success.
		send("{\"status_code\":200,\"is_login\":false}", 200, false);
		assertTrue(calls.contains("success"));
	}
}
