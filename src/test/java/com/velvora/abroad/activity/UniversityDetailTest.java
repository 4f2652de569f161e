/*
 * Checks ScoreActivity, the university detail screen, and the screens it leads to, against a
 * ServerStandIn that each test starts, routes traffic through and stops. detail() opens the screen
 * as a list row would and waits until both the layout and the score data are ready. Text is read
 * from the decor view, and the score rings are read through reflection. tap() idles the looper
 * after each click so tab changes are done before checks. Wishes and likes are toggled on screen
 * and confirmed in server.store() through wishes() and voters(). Some tests log in; others run
 * without a session.
 */
package com.velvora.abroad.activity;

import static com.velvora.testing.LoopbackServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.SubjectGalleryBean$DataEntity;
import com.velvora.abroad.widgets.CliceView;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** A university's detail, its apply requirements, the match screen and the wish list, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UniversityDetailTest {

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

	/** The detail as a list row opens it. */
	private static ScoreActivity detail(String universityId) {
		Intent intent = new Intent().putExtra("page_name", "home_home").putExtra("school_uid", universityId);
		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
		// Both conditions are needed: the layout can become visible before the score info has
		// arrived.
		idleUntil(() -> score.schoolScrollLayout.getVisibility() == View.VISIBLE && score.sourseInfo != null);
		return score;
	}

	private static String text(View screen, int id) {
		// Takes a View so the same helper reads the decor view, list rows and dialog views.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(screen.getMainLooper()).idle();
	}

	private boolean wishes(String uid, String universityId) {
		// True when the user's "wishes" array in the server store contains the university id.
		return server.store().user(uid).getJSONArray("wishes").contains(universityId);
	}

	@Test
	public void theDetailShowsTheUniversityAndTheUsersScoresAgainstItsAdmissionFigures() {
		Accounts.logIn("13800000001", "123456");
		ScoreActivity score = detail("1");
		assertEquals("哈佛大学", text(score.getWindow().getDecorView(), R.id.tv_school_name_ch));
		assertEquals("综合大学 2", text(score.getWindow().getDecorView(), R.id.tv_school_ranking));
		assertEquals("102", text(score.getWindow().getDecorView(), R.id.toelf_own));
		assertEquals("最低 100", text(score.getWindow().getDecorView(), R.id.tv_toelf_low));
		assertEquals("平均 110", text(score.getWindow().getDecorView(), R.id.tv_toelf_avg));
		assertEquals(View.VISIBLE, score.findViewById(R.id.ll_sat_and_act).getVisibility());
		// the rings take shares of the full score: TOEFL 102, 100 and 110 of 120
		View toefl = score.findViewById(R.id.TOELF);
		// 102/120 is 0.85. 100/120 and 110/120 are expected as 0.833 and 0.917, so the fields hold
		// values rounded to three places.
		assertEquals(0.85, (double) ReflectionHelpers.getField(toefl, "my_progress"), 1e-9);
		assertEquals(0.833, (double) ReflectionHelpers.getField(toefl, "lowest_progress"), 1e-9);
		assertEquals(0.917, (double) ReflectionHelpers.getField(toefl, "average_progress"), 1e-9);
		CliceView calendar = score.findViewById(R.id.score_progress);
		// Three marks sit between the four labels, and the progress stays between 0 and 100.
		assertEquals(3, calendar.getNum());
		assertEquals(Arrays.asList("开放申请", "早申截止", "常规截止", "发放录取"), calendar.getlistTop());
		assertTrue(calendar.getProgress() >= 0 && calendar.getProgress() <= 100);
		assertEquals("48949美元/年", text(score.getWindow().getDecorView(), R.id.tv_fee));
		assertEquals(3, ((ViewGroup) score.findViewById(R.id.ll_photos)).getChildCount());
	}

	@Test
	public void withoutASessionTheScoresAreMaskedAndAWishIsRefused() {
		ScoreActivity score = detail("2");
		// With no login the mask over the scores is visible.
		assertEquals(View.VISIBLE, score.findViewById(R.id.rl_zhedang).getVisibility());
		tap(score, R.id.cb_wish_check);
		// Without a session the wish tap is refused, so the box returns to unchecked and the count
		// stays as the server had it.
		idleUntil(() -> !score.wishCheckBox.isChecked());
		// one other user wishes it already
		assertEquals("1", text(score.getWindow().getDecorView(), R.id.tv_wish_num));
		assertEquals(app.getString(R.string.check_you_notwork), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDetailOpenedWithoutAUniversityClosesWithItsMessage() {
		// With no school_uid extra the screen finishes at once and shows its error toast.
		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, new Intent()).setup().get();
		assertTrue(score.isFinishing());
		assertEquals(app.getString(R.string.school_info_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void itsMajorsAndPostsShowAndALikeOnAPostIsCounted() {
		Accounts.logIn("13800000001", "123456");
		ScoreActivity score = detail("1");
		// The summary tab shows two major groups, and child 0 of group 0 is read through the
		// adapter.
		tap(score, R.id.school_summary);
		ExpandableListView majors = score.findViewById(R.id.proskill_expand);
		assertEquals(2, majors.getExpandableListAdapter().getGroupCount());
		assertEquals("经济学", ((TextView) majors.getExpandableListAdapter().getChildView(0, 0, false, null, majors)
				.findViewById(R.id.childview_major)).getText().toString());

		tap(score, R.id.school_talk);
		ListView posts = score.findViewById(R.id.list_view);
		idleUntil(() -> posts.getAdapter() != null);
		// a header and a footer around the four community posts naming it, newest first
		assertEquals(6, posts.getAdapter().getCount());
		// Position 1 is the first post after the header.
		View row = posts.getAdapter().getView(1, null, posts);
		assertEquals("秋天的查尔斯河", text(row, R.id.tv_postTitle));
		assertEquals("1", text(row, R.id.tv_zan));
		// The first tap adds user 10001 to the post's voters, from 1 to 2. The row view is fetched
		// again to read the new count, and a second tap removes the vote.
		row.findViewById(R.id.tv_zan).performClick();
		idleUntil(() -> voters("24").size() == 2);
		row = posts.getAdapter().getView(1, null, posts);
		assertEquals("2", text(row, R.id.tv_zan));
		row.findViewById(R.id.tv_zan).performClick();
		idleUntil(() -> voters("24").size() == 1);
		assertFalse(voters("24").contains("10001"));
	}

	private java.util.List<Object> voters(String postId) {
		// Takes the first stored post with that id; get(0) throws if none exists.
		return server.store().posts(post -> post.getString("post_id").equals(postId)).get(0).getJSONArray("voters");
	}

	@Test
	public void theInstructionDialogAndTheApplyRequirementsShowTheUniversitysOwn() {
		Accounts.logIn("13800000001", "123456");
		ScoreActivity score = detail("1");
		tap(score, R.id.iv_instruction);
		// the discussion tab's loading dialog may open over it while its first page loads
		View instruction = ShadowDialog.getShownDialogs().stream().map(dialog -> dialog.getWindow().getDecorView())
				.filter(view -> view.findViewById(R.id.tv_shuoming) != null).findFirst().get();
		assertTrue(text(instruction, R.id.tv_shuoming).contains("需附写作部分。"));

		// tv_more starts ApplyActivity, which is built from that intent and lists seven
		// requirement rows with the fee first.
		tap(score, R.id.tv_more);
		Intent next = shadowOf(score).getNextStartedActivity();
		ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, next).setup().get();
		ListView rows = apply.findViewById(R.id.lv_applay_info);
		assertEquals(7, rows.getAdapter().getCount());
		View fee = rows.getAdapter().getView(0, null, rows);
		assertEquals("申请费", text(fee, R.id.tv_applay_tag));
		assertEquals("75美元", text(fee, R.id.tv_applay_pro));
	}

	@Test
	public void aWishFromTheDetailRaisesItsCountAndListsItUntilItIsTakenOff() {
		// The second account starts with no wish for university 4, so the count goes from 0 to 1.
		Accounts.logIn("13800000002", "123456");
		ScoreActivity score = detail("4");
		tap(score, R.id.cb_wish_check);
		idleUntil(() -> "1".equals(text(score.getWindow().getDecorView(), R.id.tv_wish_num)));
		assertTrue(wishes("10002", "4"));
		// The toast uses a custom view, so its text is read from that view.
		assertEquals(app.getString(R.string.add_wish_succeed), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		// A new wish-list screen reloads from the server and shows the one wish.
		MyFavourActivity favour = Robolectric.buildActivity(MyFavourActivity.class).setup().get();
		idleUntil(() -> favour.favourAdapter != null);
		assertEquals("(1)", text(favour.getWindow().getDecorView(), R.id.tv_my_wish));
		assertEquals("牛津大学", text(favour.favourAdapter.getView(0, null, favour.favourList), R.id.main_listview_chinesename));

		tap(score, R.id.cb_wish_check);
		idleUntil(() -> "0".equals(text(score.getWindow().getDecorView(), R.id.tv_wish_num)));
		assertFalse(wishes("10002", "4"));
		// After the wish is removed, a fresh wish list shows its empty-data view.
		MyFavourActivity empty = Robolectric.buildActivity(MyFavourActivity.class).setup().get();
		idleUntil(() -> empty.favourAdapter != null);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.incl_data_null).getVisibility());
		tap(empty, R.id.iv_back);
		assertTrue(empty.isFinishing());
	}

	@Test
	public void theWishListAfterAFailureReloadsFromItsRetryView() {
		MyFavourActivity favour = Robolectric.buildActivity(MyFavourActivity.class).setup().get();
		// With no session the load fails and the retry view appears; the login below lets the
		// retry succeed.
		idleUntil(() -> favour.noNetworkLayout.getVisibility() == View.VISIBLE);
		Accounts.logIn("13800000001", "123456");
		tap(favour, R.id.tv_relode);
		idleUntil(() -> favour.favourAdapter != null);
		// The first account has two wishes in the server's data.
		assertEquals(2, favour.favourAdapter.getCount());
		assertEquals(View.GONE, favour.noNetworkLayout.getVisibility());
	}

	private static SubjectGalleryBean$DataEntity match(String id, String name, int isWish) {
		// Builds a match entry with the given id, name and wish flag and a fixed match value of 3.
		SubjectGalleryBean$DataEntity u = new SubjectGalleryBean$DataEntity();
		u.university_id = id;
		u.university_ch_name = name;
		u.match = 3;
		u.is_wish = isWish;
		return u;
	}

	@Test
	public void theMatchScreensWishTogglesAddAndRemoveWishes() {
		Accounts.logIn("13800000002", "123456");
		SubjectGalleryBean$DataEntity header = match("5", "剑桥大学", 0);
		Bundle extras = new Bundle();
		extras.putParcelable("University", header);
		// The header entry is also the first item of "data", so the list shows two rows.
		extras.putParcelableArrayList("data", new ArrayList<>(Arrays.asList(header, match("8", "多伦多大学", 0))));
		MatchInfoActivity matchInfo = Robolectric.buildActivity(MatchInfoActivity.class, new Intent().putExtras(extras)).setup().get();

		matchInfo.cbHeaderWishCheck.performClick();
		// The header toggle sets is_wish on the activity's own entry once the server confirms.
		idleUntil(() -> matchInfo.uni.is_wish == 1);
		assertTrue(wishes("10002", "5"));
		ListView list = matchInfo.findViewById(R.id.lv_match);
		idleUntil(() -> list.getChildCount() == 2);
		// Row 1 is the second entry, university 8; tapping it twice adds the wish and then removes
		// it.
		View other = list.getChildAt(1).findViewById(R.id.cb_wish_check);
		other.performClick();
		idleUntil(() -> wishes("10002", "8"));
		other.performClick();
		idleUntil(() -> !wishes("10002", "8"));
		tap(matchInfo, R.id.iv_close);
		assertTrue(matchInfo.isFinishing());

		// The detail for university 5 reads its wish state from the server, which shows the wish
		// made on the match screen.
		ScoreActivity score = detail("5");
		assertEquals("1", text(score.getWindow().getDecorView(), R.id.tv_wish_num));
		assertTrue(score.wishCheckBox.isChecked());
	}
}
