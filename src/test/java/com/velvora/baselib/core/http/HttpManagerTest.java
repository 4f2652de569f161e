/*
 * Calls HttpManager for a named host against a LoopbackServer and records the callback sequence in
 * calls. Each request must report start and then either success with the raw body or failure, and
 * the tests wait for the expected number of entries before the next request so the sequence stays
 * in order. The second test covers an HTTP 500 reply and a request made with no active network,
 * which fails without reaching the server.
 */
package com.velvora.baselib.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lidroid.xutils.exception.HttpException;
import com.velvora.testing.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();
	/**
	 * Only start, success and failure are recorded and onLoading is ignored, so each finished
	 * request adds exactly two entries.
	 */
	private final HttpCallback callback = new HttpCallback() {
		public void onStart() { calls.add("start"); }
		public void onLoading(long total, long current, boolean isUploading) { }
		public void onSuccess(String result) { calls.add("success " + result); }
		public void onFailure(HttpException e, String msg) { calls.add("failure"); }
	};

	@Test
	public void getAndPostReachTheHostAndHandTheBodyOn() throws Exception {
		try (LoopbackServer server = new LoopbackServer((exchange, body) -> new Object[]{200, "{\"status_code\":200}"})) {
			// LinkedHashMap keeps insertion order, which the query and form strings asserted below
			// depend on.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("mobile", "13800000000");
			// A null value is still sent, as an empty parameter, as code= shows.
			params.put("code", null);
			HttpManager manager = HttpManager.getInstance(app, "userapi.studyapp.example");
			manager.get("/user/info", params, callback);
			// The second request is made only after the first has finished, so calls alternates
			// start and result.
			LoopbackServer.idleUntil(() -> calls.size() == 2);
			manager.post("/user/login", params, callback);
			LoopbackServer.idleUntil(() -> calls.size() == 4);
			assertEquals("[start, success {\"status_code\":200}, start, success {\"status_code\":200}]", calls.toString());
			assertEquals("GET userapi.studyapp.example/user/info?mobile=13800000000&code=", server.requests.get(0));
			// The POST sends the same parameters as a form body instead of a query string.
			assertEquals("POST userapi.studyapp.example/user/login mobile=13800000000&code=", server.requests.get(1));
		}
	}

	@Test
	public void serverErrorAndNoNetworkAreFailures() throws Exception {
		try (LoopbackServer server = new LoopbackServer((exchange, body) -> new Object[]{500, "boom"})) {
			// A PUT with null params still sends the query already in the path, and the 500 reply
			// becomes a failure rather than a success carrying the body.
			HttpManager.getInstance(app, "api-main.example").put("/wish?id=3", null, callback);
			LoopbackServer.idleUntil(() -> calls.size() == 2);
			assertEquals("[start, failure]", calls.toString());

			ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(connectivity).setActiveNetworkInfo(null);
			HttpManager.getInstance(app, "api-main.example").get("/wish", null, callback);
			LoopbackServer.idleUntil(() -> calls.size() == 4);
			assertEquals("[start, failure, start, failure]", calls.toString());
			// Only the PUT reached the server: with no network the GET failed without being sent.
			assertEquals(1, server.requests.size());
			assertTrue(server.requests.get(0).startsWith("PUT api-main.example/wish?id=3"));
		}
	}
}
