/*
 * Drives the browsing screens under Robolectric against a server started before each test. Each
 * test opens activities through open(), waits for loaded data with idleUntil, acts through clicks,
 * and checks texts, list contents and started intents. Robolectric only records activity starts,
 * so a test reads the recorded intent with started() and opens the next screen itself. Steps that
 * need a login answer the recorded LoginActivity start with receiveResult. Every opened controller
 * and the ad service are torn down in close().
 */
package com.velvora.abroad.activity;

import static com.velvora.testing.LoopbackServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.HomePageBean;
import com.velvora.abroad.bean.MainItemInfo;
import com.velvora.abroad.tracking.IntentHolder;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.community.BaseFragmentActivity;
import com.velvora.login.LoginActivity;
import com.velvora.server.ServerStandIn;
import com.velvora.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Finding universities from their entry screens, served by the server stand-in; the user is logged out. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * The Robolectric application whose shadow queues every started intent, shown toast and popup
	 * during a test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every controller open() created, in opening order, so close() can take each one through
	 * pause, stop and destroy.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();
	private ServerStandIn server;
	/**
	 * Only created in serve(), so only its onCreate runs; it is destroyed in close().
	 */
	private ServiceController<EasyPageService> ads;

	@Before
	public void serve() throws Exception {
		// Runs before each test, so the server is up before open() creates the first screen.
		server = ServerStandIn.start();
		server.useAsProxy();
		// the splash starts the ad service before the tabs open
		ads = Robolectric.buildService(EasyPageService.class).create();
	}

	@After
	public void close() {
		// Screens are torn down in the order they were opened. A screen that already finished
		// itself still goes through pause, stop and destroy here.
		for (ActivityController<?> screen : opened) {
			screen.pause().stop().destroy();
		}
		ads.destroy();
		// The server stops last, after every screen and the service are gone.
		server.stop();
	}

	/** Shows a screen, its views laid out before any answer is handled, as a device's first frame is. */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// create() alone runs onCreate, so the content view exists but nothing has been started or
		// resumed yet.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).create();
		View content = screen.get().findViewById(android.R.id.content);
		// EXACTLY specs make the content 320 by 470 pixels whatever the layout asks for, and
		// layout() then places it at the origin.
		content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 320, 470);
		// postCreate(null) passes no saved state. The controller is kept so close() can destroy
		// it.
		opened.add(screen.start().postCreate(null).resume().visible());
		return screen.get();
	}

	/** The next start of that screen (earlier starts of others are passed over). */
	private Intent started(Class<? extends Activity> type) {
		Intent intent;
		// Each call removes intents from the application's queue, including the other screens'
		// intents it skips, so a later call cannot see them. Intents without a component never
		// match.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		// Reached when the queue runs dry without a match.
		throw new AssertionError("no start of " + type.getSimpleName());
	}

	private static View withText(View view, String text) {
		// contentEquals compares the whole text, so "理工" does not match a longer label that merely
		// contains it.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		// Searches depth-first in child order: the view itself is checked before its children, and
		// the first match wins. For a view that is not a group, the loop condition is false at
		// once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(Activity screen, int id) {
		// Throws if the id is missing or is not a TextView, failing the test at that point.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The list's load-more footer, as a finger taps it. */
	private static void loadMore(Activity screen) {
		((View) screen.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
	}

	/**
	 * Advances the main looper's clock by millis and runs the tasks that come due in that span;
	 * used for steps that have no condition to wait on.
	 */
	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void keywordResultsComeAPageAtATime() {
		SearchReturnActivity search = open(SearchReturnActivity.class, new Intent().putExtra("search", "大学"));
		idleUntil(() -> search.mainItems.size() == 10);
		assertEquals("共找到 47 所院校", text(search, R.id.tv_return_findnum));
		loadMore(search);
		idleUntil(() -> search.mainItems.size() == 20);
		for (MainItemInfo found : search.mainItems) {
			// The name doubles as the failure message, so a wrong entry shows which one it is.
			assertTrue(found.getChineseName(), found.getChineseName().contains("大学"));
		}
	}

	@Test
	public void hotKeywordOnTheHomeSearchOpensItsResults() {
		MainActivity main = open(MainActivity.class, new Intent());
		// The tap on the search box is expected to show the hot-keyword panel, which fills with
		// eight entries.
		main.findViewById(R.id.main_edittext).performClick();
		ViewGroup hot = main.findViewById(R.id.search_flowlayout);
		idleUntil(() -> hot.getChildCount() == 8);
		withText(hot, "理工").performClick();
		// Gives work posted by the tap 300 ms of looper time before the start queue is read.
		idle(300);
		assertEquals("理工", started(SearchReturnActivity.class).getStringExtra("search"));
	}

	@Test
	public void filterFromThePanelListsItsUniversitiesLoadsMoreRefreshesAndOpensOneAfterLogin() {
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.ll_school_query).performClick();
		ViewGroup panel = main.findViewById(R.id.school_linear_parent);
		// Filter options arrive from the server, so the test waits for the panel before tapping a
		// label.
		idleUntil(() -> withText(panel, "英国") != null);
		withText(panel, "英国").performClick();
		main.findViewById(R.id.return_findschool1).performClick();
		// The recorded start intent carries the chosen filter into the new screen.
		FindRturnActivity list = open(FindRturnActivity.class, started(FindRturnActivity.class));
		idleUntil(() -> list.mainItems.size() == 10);
		loadMore(list);
		// Twelve matches in all: a first page of 10 and a second page of 2.
		idleUntil(() -> list.mainItems.size() == 12);
		for (MainItemInfo found : list.mainItems) {
			assertTrue(found.getAreas(), found.getAreas().startsWith("英国"));
		}
		// A refresh start drops the extra page: the list goes back to 10 items and page goes back
		// to 1.
		list.returnListView.startRefresh();
		idleUntil(() -> list.mainItems.size() == 10);
		assertEquals(1, list.page);

		// Position 1 is expected to open mainItems.get(0), as the final assertion checks.
		list.returnListView.performItemClick(null, 1, 0);
		// The user is logged out, so the tap starts LoginActivity first. receiveResult needs that
		// exact recorded intent to find the request code, and RESULT_OK lets the list go on to
		// ScoreActivity.
		shadowOf(list).receiveResult(started(LoginActivity.class), Activity.RESULT_OK, null);
		assertEquals(list.mainItems.get(0).getUniversity_id(), started(ScoreActivity.class).getStringExtra("school_uid"));
	}

	@Test
	public void refilteringToNoMatchShowsTheEmptyView() {
		// Opened with an empty intent, so the first load runs with no filter.
		FindRturnActivity list = open(FindRturnActivity.class, new Intent());
		list.findViewById(R.id.ll_school_query).performClick();
		idleUntil(() -> withText(list.schoolParentLayout, "英国") != null);
		withText(list.schoolParentLayout, "英国").performClick();
		withText(list.schoolParentLayout, "美国").performClick();
		withText(list.schoolParentLayout, "文理学院").performClick();
		withText(list.schoolParentLayout, "3万人以上").performClick();
		list.findViewById(R.id.return_findschool1).performClick();
		// Applying a filter finishes this screen and starts a fresh copy that carries the new
		// filter.
		assertTrue(list.isFinishing());
		FindRturnActivity refiltered = open(FindRturnActivity.class, started(FindRturnActivity.class));
		// The filter combination matches nothing, so the empty view shows, the count reads 0 and
		// ll_findschool_info is hidden.
		idleUntil(() -> refiltered.dataNullLayout.getVisibility() == View.VISIBLE);
		assertEquals("共找到 0 所院校", text(refiltered, R.id.tv_init));
		assertEquals(View.GONE, refiltered.findViewById(R.id.ll_findschool_info).getVisibility());
	}

	@Test
	public void rankingListOpensARankingsUniversitiesInRankOrderAfterLogin() {
		// MainActivity is opened first because it is main that starts LoginActivity after the
		// ranking tap and receives the login result.
		MainActivity main = open(MainActivity.class, new Intent());
		RankingListActivity rankings = open(RankingListActivity.class, new Intent());
		idleUntil(() -> rankings.listView.getAdapter() != null);
		rankings.listView.performItemClick(null, 1, 0);
		shadowOf(main).receiveResult(started(LoginActivity.class), Activity.RESULT_OK, null);
		// After login, main starts HomePageActivity, which the test opens with that recorded
		// intent.
		HomePageActivity ranking = open(HomePageActivity.class, started(HomePageActivity.class));
		idleUntil(() -> ranking.adapter != null);
		List<String> order = new ArrayList<>();
		for (HomePageBean.DataBean.UniversitiesBean university : ranking.homePage.data.universities) {
			order.add(university.rank + " " + university.university_ch_name);
		}
		// Fourteen entries in list order: ranks 1 to 10, then 20, 29, 32 and 34, each as rank
		// followed by name.
		assertEquals(Arrays.asList("1 普林斯顿大学", "2 哈佛大学", "3 耶鲁大学", "4 斯坦福大学", "5 芝加哥大学", "6 哥伦比亚大学",
				"7 麻省理工学院", "8 宾夕法尼亚大学", "9 加州理工学院", "10 杜克大学", "20 加州大学伯克利分校", "29 密歇根大学",
				"32 纽约大学", "34 佐治亚理工学院"), order);
		assertEquals("美国综合大学排名", text(ranking, R.id.tv_school_ranking));
	}

	@Test
	public void aCancelledLoginDropsThePageThatWaitedForIt() {
		MainActivity main = open(MainActivity.class, new Intent());
		// An IntentHolder on EventBus is the same hand-over a list screen makes; main answers it
		// by starting LoginActivity.
		EventBus.getDefault().post(new IntentHolder(new Intent(main, HomePageActivity.class)));
		shadowOf(main).receiveResult(started(LoginActivity.class), Activity.RESULT_CANCELED, null);
		// A second login, started from iv_myinfos and accepted, must not open the page the
		// cancelled login was waiting for.
		main.findViewById(R.id.iv_myinfos).performClick();
		shadowOf(main).receiveResult(started(LoginActivity.class), Activity.RESULT_OK, null);
		Intent next;
		// Drains the whole start queue; a HomePageActivity start anywhere in it fails the test.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			assertFalse(HomePageActivity.class.getName().equals(next.getComponent().getClassName()));
		}
	}

	@Test
	public void eachShareButtonOfARankingShowsTheResultToast() {
		HomePageActivity ranking = open(HomePageActivity.class, new Intent().putExtra("ranking_id", "1"));
		idleUntil(() -> ranking.homePage != null);
		// The sheet is reopened for each of the five share targets because a tap on a target
		// dismisses it.
		for (int button : new int[]{R.id.ll_wechatCircle, R.id.ll_wechat, R.id.ll_qq, R.id.ll_weibo, R.id.ll_qzone}) {
			ranking.findViewById(R.id.iv_home_share).performClick();
			// The newest popup is this round's sheet, not one from an earlier round.
			PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
			sheet.getContentView().findViewById(button).performClick();
			// 50 ms lets the dismissal posted by the tap run before the sheet is checked.
			idle(50);
			assertFalse(sheet.isShowing());
		}
		// One toast per button, five in all, the last one with the success text.
		assertEquals(5, shadowOf(app).getShownToasts().size());
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		// v_zhedang is back to GONE after the last sheet closes.
		assertEquals(View.GONE, ranking.findViewById(R.id.v_zhedang).getVisibility());
	}

	@Test
	public void aRankingThatFailedToLoadStillOpensTheShareSheet() {
		HomePageActivity ranking = open(HomePageActivity.class, new Intent().putExtra("ranking_id", "99"));
		// For ranking id 99 the failure arrives as this toast, and the share button must still
		// work afterwards.
		idleUntil(() -> "ranking_id有误".equals(ShadowToast.getTextOfLatestToast()));
		ranking.findViewById(R.id.iv_home_share).performClick();
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void curatedListOpensACoverAndItsGallery() {
		MainActivity main = open(MainActivity.class, new Intent());
		SchoolChooseActivity topics = open(SchoolChooseActivity.class, new Intent());
		idleUntil(() -> topics.listView.getAdapter() != null);
		// Three topics are served; the tap at position 0 goes through login before
		// SubjectMainActivity opens.
		assertEquals(3, topics.listView.getAdapter().getCount());
		topics.listView.performItemClick(null, 0, 0);
		shadowOf(main).receiveResult(started(LoginActivity.class), Activity.RESULT_OK, null);
		SubjectMainActivity cover = open(SubjectMainActivity.class, started(SubjectMainActivity.class));
		idleUntil(() -> cover.subjectTitle != null);
		assertEquals("计算机科学精选", text(cover, R.id.tv_cn_name));
		// The cover splits its text: tv_first holds the first character, "计", and tv_second holds
		// the rest, "算机专业实力突出的几所大学。".
		assertEquals("计", text(cover, R.id.tv_first));
		assertEquals("算机专业实力突出的几所大学。", text(cover, R.id.tv_second));

		cover.findViewById(R.id.btn_viewnow).performClick();
		SubjectGalleryActivity gallery = open(SubjectGalleryActivity.class, started(SubjectGalleryActivity.class));
		idleUntil(() -> gallery.galleryAdapter != null);
		assertEquals("Computer Science", text(gallery, R.id.tv_title_gallery));
		assertEquals(6, gallery.galleryAdapter.getCount());
		// Paging to index 1 switches dataEntity to the university with id "2", makes progress
		// child 1 visible and leaves child 2 invisible.
		gallery.viewPager.setCurrentItem(1);
		assertEquals("2", gallery.dataEntity.university_id);
		assertEquals(View.VISIBLE, gallery.progressLayout.getChildAt(1).getVisibility());
		assertEquals(View.INVISIBLE, gallery.progressLayout.getChildAt(2).getVisibility());
	}

	@Test
	public void viewNowBeforeTheCoverLoadedOpensNothing() {
		// With choiceness_id 99 the cover has no data even after 500 ms, so the tap must start
		// nothing.
		SubjectMainActivity cover = open(SubjectMainActivity.class, new Intent().putExtra("choiceness_id", "99"));
		idle(500);
		cover.findViewById(R.id.btn_viewnow).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void eachAbroadezjLinkOpensTheOneScreenThatShowsIt() {
		// Each abroadezj link is paired with the one activity whose manifest intent filter must
		// claim it.
		String[][] links = {
				{"abroadezj://ranking/universities?ranking_id=3", HomePageActivity.class.getName()},
				{"abroadezj://choiceness/detail?choiceness_id=2", SubjectMainActivity.class.getName()},
				{"abroadezj://choiceness/universities?choiceness_id=2", SubjectGalleryActivity.class.getName()},
				{"abroadezj://university/universityDetails?university_id=4", ScoreActivity.class.getName()},
				{"abroadezj://community?post_id=9", BaseFragmentActivity.class.getName()},
		};
		for (String[] link : links) {
			// ACTION_VIEW with CATEGORY_BROWSABLE is how a browser launches a link, so the filters
			// must accept both.
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])).addCategory(Intent.CATEGORY_BROWSABLE);
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(view, 0);
			assertEquals(link[0], 1, found.size());
			assertEquals(link[0], link[1], found.get(0).activityInfo.name);
		}
		// The first three links are then opened as real screens, to show that each screen reads
		// its id from the URI rather than from extras.
		HomePageActivity ranking = open(HomePageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(links[0][0])));
		SubjectMainActivity cover = open(SubjectMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(links[1][0])));
		SubjectGalleryActivity gallery = open(SubjectGalleryActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(links[2][0])));
		idleUntil(() -> ranking.adapter != null && cover.subjectTitle != null && gallery.galleryAdapter != null);
		assertEquals("英国大学排名", text(ranking, R.id.tv_school_ranking));
		assertEquals("商科精选", text(cover, R.id.tv_cn_name));
		// The gallery for choiceness 2 starts with university id "1".
		assertEquals("1", gallery.galleryBean.data.get(0).university_id);
	}

	/** Takes the pages that list screens hand to the tab shell. */
	public static class Handed {
		final List<Intent> intents = new ArrayList<>();

		public void onEventMainThread(IntentHolder holder) {
			intents.add(holder.getIntent());
		}
	}

	@Test
	public void aRankingWithoutClassAreaOrYearStillOpens() throws Exception {
		Handed handed = new Handed();
		// EventBus.getDefault() is process-wide, so the finally block unregisters handed to keep
		// it from receiving posts in later tests.
		EventBus.getDefault().register(handed);
		// Answers with status 200 and one ranking holding only ranking_id, ranking_en_name and
		// university_num; try-with-resources closes it after the checks.
		try (LoopbackServer bare = new LoopbackServer((exchange, body) -> new Object[]{200,
				"{\"status_code\":\"200\",\"data\":[{\"ranking_id\":\"7\",\"ranking_en_name\":\"New\",\"university_num\":0}]}"})) {
			RankingListActivity rankings = open(RankingListActivity.class, new Intent());
			idleUntil(() -> rankings.listView.getAdapter() != null);
			// The tap hands the page over through EventBus instead of starting it, so handed
			// collects it without any MainActivity open.
			rankings.listView.performItemClick(null, 0, 0);
			// Read right after the tap with no idling. This relies on EventBus calling
			// onEventMainThread at once for a post made on the main thread.
			assertEquals("7", handed.intents.get(0).getStringExtra("ranking_id"));
		} finally {
			EventBus.getDefault().unregister(handed);
		}
	}
}
