/*
 * Runs SplashActivity without a server and without setup or teardown. The first test checks the
 * version label, the slogan and the two services started on the application, then waits for the
 * delayed start of MainActivity. The second test backs out of one splash and pauses, stops and
 * restarts another. It then runs real and looper time for 3.5 seconds and counts MainActivity
 * starts, of which exactly one is expected.
 */
package com.velvora.abroad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.easyofflinelib.service.ConnectionService;
import com.velvora.testing.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashShowsVersionAndSloganStartsServicesThenOpensTheTabs() {
		Application app = RuntimeEnvironment.getApplication();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("V 1.0", ((TextView) splash.findViewById(R.id.iv_version)).getText().toString());
		// The slogan is compared exactly, including the double space.
		assertEquals("\u7559\u5b66EASY  \u59d0\u7b54\u4e00\u5207",
				((TextView) splash.findViewById(R.id.logo_host)).getText().toString());
		List<String> services = new ArrayList<>();
		// getAllStartedServices lists the services without removing them from the queue.
		for (Intent service : shadowOf(app).getAllStartedServices()) {
			services.add(service.getComponent().getClassName());
		}
		assertTrue(services.contains(EasyPageService.class.getName()));
		assertTrue(services.contains(ConnectionService.class.getName()));

		LoopbackServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnTheSplashOpensNoTabsWhileComingBackToItStillDoes() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// The first splash is backed out before its delay ends.
		Robolectric.buildActivity(SplashActivity.class).setup().get().onBackPressed();
		ActivityController<SplashActivity> returned = Robolectric.buildActivity(SplashActivity.class).setup();
		returned.pause().stop().restart();
		// Each pass advances the main looper by 20 ms and sleeps 20 ms of real time, about 175
		// passes in total, so both posted delays and timed work come due.
		for (long end = System.currentTimeMillis() + 3500; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		int tabs = 0;
		// Drains every started activity. Only the restarted splash may open the tabs, so the count
		// must be one.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			if (MainActivity.class.getName().equals(started.getComponent().getClassName())) {
				tabs++;
			}
		}
		assertEquals(1, tabs);
	}
}
