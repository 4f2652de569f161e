/*
 * Feeds push payloads straight into EZPushReceiver.onReceive with the application context and
 * reads back the activity it started, if any. The helper builds every push the same way, so cases
 * differ only in the JSON: type 5 with a jump_page routes to a screen, putting jump_params into an
 * extra or choosing a layout, while type 7 starts nothing and instead marks the community tab of a
 * MainActivity that is already running.
 */
package com.velvora.abroad.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.HomePageActivity;
import com.velvora.abroad.activity.MainActivity;
import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.abroad.activity.SubjectMainActivity;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.BaseFragmentActivity;
import com.velvora.community.TagDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Push payloads: each opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class EZPushReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent push(String payload) throws Exception {
		Intent push = new Intent();
		// Every push carries the same action extra and the JSON as UTF-8 bytes under payload; only
		// the payload varies between cases.
		push.putExtra("action", 10001);
		push.putExtra("payload", payload.getBytes("UTF-8"));
		new EZPushReceiver().onReceive(app, push);
		// Returns null when the receiver started no activity, which the unknown-page and type 7
		// pushes rely on; each call consumes the started intent, so one push's intent never
		// answers for the next.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void eachPushedPageOpensItsScreenThroughPushRouter() throws Exception {
		// jump_page, the screen, the extra the id goes to (or the layout it shows), its value
		Object[][] pages = {
				{"home_Page", MainActivity.class, null, null},
				{"university", ScoreActivity.class, "school_uid", "2"},
				{"abroad_ranking", HomePageActivity.class, "ranking_id", "1"},
				{"abroad_choiceness", SubjectMainActivity.class, "choiceness_id", "3"},
				{"postListAboutTag", TagDetailActivity.class, "tag_id", "5"},
				{"social_Card", BaseFragmentActivity.class, "post_id", R.layout.fragment_postdetail},
				{"tagList", BaseFragmentActivity.class, null, R.layout.fragment_label},
				{"thematic_chats", BaseFragmentActivity.class, "thematic_id", R.layout.fragment_chat},
				{"thematic_choiceness", BaseFragmentActivity.class, "thematic_id", R.layout.fragment_thematic_sift},
				{"thematic_votes", BaseFragmentActivity.class, "thematic_id", R.layout.fragment_thematic_sift},
		};
		// Each row pushes jump_params 7, and the first column is the assertion message, so a
		// failure names the page.
		for (Object[] page : pages) {
			Intent opened = push("{\"type\":\"5\",\"jump_page\":\"" + page[0] + "\",\"jump_params\":\"7\"}");
			assertEquals(page[0].toString(), ((Class<?>) page[1]).getName(), opened.getComponent().getClassName());
			// The receiver runs with the application context, and Android requires
			// FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an activity.
			assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			// Only an Integer in the last column is a layout resource to match against
			// param_layout_res; social_Card must carry fragment_postdetail, while home_Page, with
			// null there, skips this check.
			if (page[3] instanceof Integer) {
				assertEquals(page[0].toString(), page[3], opened.getIntExtra("param_layout_res", 0));
			}
			// When the third column names an extra, the 7 from jump_params must arrive in it as a
			// string; tagList has no such extra and is checked by its layout alone.
			if (page[2] != null) {
				assertEquals(page[0].toString(), "7", opened.getStringExtra(page[2].toString()));
			}
		}
		// thematic_chats also carries thematic_type 3, which the table has no column for.
		assertEquals("3", push("{\"type\":\"5\",\"jump_page\":\"thematic_chats\",\"jump_params\":\"7\"}").getStringExtra("thematic_type"));
		// An unknown jump_page starts no activity at all.
		assertNull(push("{\"type\":\"5\",\"jump_page\":\"unknown\",\"jump_params\":\"7\"}"));
	}

	@Test
	public void aCommunityPushMarksTheCommunityTab() throws Exception {
		// the splash starts the ad service before the tabs open
		ServiceController<EasyPageService> ads = Robolectric.buildService(EasyPageService.class).create();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A type 7 push with empty jump fields opens nothing; its effects are the flag and the tab
		// icon checked next.
		assertNull(push("{\"type\":\"7\",\"jump_page\":\"\",\"jump_params\":\"\"}"));
		assertTrue(PreferenceUtil.getBoolean(app, "isHaveInfo", false));
		// The icon of the MainActivity built before the push changes to talk_point, so the
		// receiver's effect reaches a screen that is already showing.
		assertEquals(R.mipmap.talk_point, shadowOf(((ImageView) main.findViewById(R.id.iv_community)).getDrawable()).getCreatedFromResId());
		ads.destroy();
	}
}
