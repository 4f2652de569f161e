/*
 * Exercises EasyPageService, which on create fetches ads from the ad server, keeps them in static
 * fields and in the database, and serves them per page through getHomePageAds and getSocialAds. A
 * LoopbackServer answers /ad/ad with the test's list and every other path with a bare timestamp
 * reply, recording each request as a line of method, host, path and any body. Because fetchedAds
 * and allAds are static, tests reset them whenever a fresh fetch must be observed. The last two
 * tests use the DAOs directly: one for a cursor across another write, one for a click queued
 * offline and sent by the next start.
 */
package com.velvora.adlib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.velvora.adlib.dao.AdInfoDao;
import com.velvora.adlib.dao.ClickInfoDao;
import com.velvora.adlib.dao.UserClickDao;
import com.velvora.adlib.model.AdInfo;
import com.velvora.testing.LoopbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyPageServiceTest {

	/**
	 * Five ads: three home_page ones placed at top_2, " top_1" with a leading space, and alert, a
	 * fourth home_page one that starts in 2099, and one social. The home page reads back as [ad2,
	 * ad1]: the alert ad and the not yet started one are left out, and " top_1" still comes before
	 * top_2.
	 */
	private static final String ADS = "{\"status_code\":\"200\",\"data\":{\"timestamp\":\"t1\",\"ads\":["
			+ ad("1", "home_page", "top_2", "2020-01-01 00:00:00") + ","
			+ ad("2", "home_page", " top_1", "2020-01-01 00:00:00") + ","
			+ ad("3", "home_page", "alert", "2020-01-01 00:00:00") + ","
			+ ad("4", "home_page", "top_3", "2099-01-01 00:00:00") + ","
			+ ad("5", "social", "top_1", "2020-01-01 00:00:00") + "]}}";

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<EasyPageService> service;

	/**
	 * Builds one ad object; every ad ends in 2100 and jumps to university with parameter 9, so
	 * only id, page, position and start time vary.
	 */
	private static String ad(String id, String page, String position, String start) {
		return "{\"ad_id\":\"" + id + "\",\"title\":\"ad" + id + "\",\"page_code\":\"" + page + "\",\"position_code\":\""
				+ position + "\",\"start_time\":\"" + start + "\",\"end_time\":\"2100-01-01 00:00:00\","
				+ "\"jump_page\":\"university\",\"jump_params\":\"9\"}";
	}

	@After
	public void stopService() {
		// Some tests destroy and rebuild the service themselves; whichever instance is current at
		// the end is destroyed here.
		if (service != null) {
			service.destroy();
		}
	}

	private static List<String> titles(List<AdInfo> ads) {
		List<String> titles = new ArrayList<>();
		for (AdInfo ad : ads) {
			titles.add(ad.title);
		}
		return titles;
	}

	@Test
	public void fetchedAdsAreStoredAndReadBackAfterARestart() throws Exception {
		// /ad/ad gets the full list; every other path, such as /ad/timestamp, gets only a
		// timestamp.
		try (LoopbackServer server = new LoopbackServer((exchange, body) -> new Object[]{200,
				exchange.getRequestURI().getPath().equals("/ad/ad") ? ADS : "{\"status_code\":\"200\",\"data\":{\"timestamp\":\"t1\"}}"})) {
			service = Robolectric.buildService(EasyPageService.class).create();
			// Waits for the fetch and for all five ads, the alert and the future one included, to
			// be held in allAds; the page getters below are what leave some out.
			LoopbackServer.idleUntil(() -> EasyPageService.fetchedAds != null && EasyPageService.allAds.size() == 5);
			// Order matters: the timestamp is asked first and the list second.
			assertEquals("[GET ad.adserver.example/ad/timestamp, GET ad.adserver.example/ad/ad]", server.requests.toString());
			assertEquals("[ad2, ad1]", titles(EasyPageService.getHomePageAds()).toString());
			// Only ad5 has page_code social, so it is the social list's only entry.
			assertEquals("[ad5]", titles(EasyPageService.getSocialAds()).toString());
		}
		// A new start with no server list reads the ads that were stored.
		service.destroy();
		// With the static state cleared and the LoopbackServer already closed, the ads the next
		// create returns can only come from what the first run stored.
		EasyPageService.fetchedAds = null;
		EasyPageService.allAds.clear();
		service = Robolectric.buildService(EasyPageService.class).create();
		// Read right after create, with no wait, and with the same filter and order as before the
		// restart.
		assertEquals("[ad2, ad1]", titles(EasyPageService.getHomePageAds()).toString());
	}

	@Test
	public void anAdWithoutAPositionCodeIsListedBeforeTheNumberedOnes() throws Exception {
		String ads = "{\"status_code\":\"200\",\"data\":{\"timestamp\":\"t2\",\"ads\":["
				+ ad("5", "social", "top_1", "2020-01-01 00:00:00") + ","
				+ ad("6", "social", "top_2", "2020-01-01 00:00:00").replace("\"position_code\":\"top_2\",", "") + "]}}";
		// fetchedAds is static and may still hold an earlier run's list, which would let the wait
		// below pass at once.
		EasyPageService.fetchedAds = null;
		try (LoopbackServer server = new LoopbackServer((exchange, body) -> new Object[]{200,
				exchange.getRequestURI().getPath().equals("/ad/ad") ? ads : "{\"status_code\":\"200\",\"data\":{\"timestamp\":\"t2\"}}"})) {
			service = Robolectric.buildService(EasyPageService.class).create();
			LoopbackServer.idleUntil(() -> EasyPageService.fetchedAds != null);
			// ad6, which has no position_code, comes before ad5 at top_1.
			assertEquals("[ad6, ad5]", titles(EasyPageService.getSocialAds()).toString());
		}
	}

	@Test
	public void storedAdsStayReadableWhileAnOverlayClickIsRecorded() {
		// A blank AdInfo is enough to give the cursor one row.
		new AdInfoDao(app).insert(new AdInfo());
		Cursor stored = new AdInfoDao(app).queryAll();
		// The click is inserted through another DAO while the cursor is still open, and moveToNext
		// must still find the row afterwards.
		new UserClickDao(app).insert("3");
		assertTrue(stored.moveToNext());
		stored.close();
	}

	@Test
	public void anOfflineClickIsQueuedAndSentOnTheNextStart() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored for the second half of the test.
		android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the click below cannot be sent and is kept in the click table
		// instead.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		service = Robolectric.buildService(EasyPageService.class).create();
		AdInfo ad = new AdInfo();
		ad.ad_id = "5";
		ad.page_code = "social";
		ad.position_code = "top_1";
		// The listener is invoked with a null view; only the AdInfo fields set above describe the
		// click.
		new AdClickListener(ad, true).onClick(null);
		ClickInfoDao clicks = new ClickInfoDao(app);
		Cursor cursor = clicks.queryAll();
		// Exactly one queued row shows the click was stored once.
		assertEquals(1, cursor.getCount());
		cursor.close();
		// Destroyed before the network returns, so only the next service start can send the queued
		// click.
		service.destroy();

		shadowOf(connectivity).setActiveNetworkInfo(online);
		try (LoopbackServer server = new LoopbackServer((exchange, body) -> new Object[]{200, "{\"status_code\":200}"})) {
			service = Robolectric.buildService(EasyPageService.class).create();
			// Polls until the queue is empty, closing each cursor it opens.
			LoopbackServer.idleUntil(() -> {
				Cursor rows = clicks.queryAll();
				int count = rows.getCount();
				rows.close();
				return count == 0;
			});
			// The request list is the failure message; the click must go out as a POST to
			// /ad/click carrying ad_id=5.
			assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST ad.adserver.example/ad/click") && r.contains("ad_id=5")));
		}
	}
}
