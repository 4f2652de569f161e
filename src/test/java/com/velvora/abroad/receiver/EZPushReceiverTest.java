package com.velvora.abroad.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velvora.abroad.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EZPushReceiverTest {

	@Test
	public void aPushedPageIsOpenedThroughPushRouter() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent();
		push.putExtra("action", 10001);
		push.putExtra("payload", "{\"type\":\"5\",\"jump_page\":\"abroad_ranking\",\"jump_params\":\"1\"}".getBytes("UTF-8"));
		new EZPushReceiver().onReceive(app, push);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("ranking_id"));
	}
}
