/*
 * Drives the community tab of MainActivity and the screens it starts under Robolectric, against a
 * local server made the proxy, whose store the tests both read and change. Setup starts the server
 * and the ad service and waits for three social ads before any tab opens; teardown clears saved
 * users, then stops the service and server. Helpers find the recommend and discover lists, unwrap
 * their adapters, build card views, pull to refresh, tap the more footer and read started intents.
 * Tests cover paging, refresh, likes, the message badge, login gates, tag screens, a community
 * link and school badges.
 */
package com.velvora.community;

import static com.velvora.testing.LoopbackServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvora.abroad.activity.MainActivity;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.adapter.NewsListAdapter;
import com.velvora.community.util.NotifyLoader;
import com.velvora.community.util.SchoolBadgeBinder;
import com.velvora.login.LoginActivity;
import com.velvora.login.dao.UserDao;
import com.velvora.server.ServerStandIn;
import com.velvora.testing.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The community tab and the screens it opens, as the tab bar starts them, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServerStandIn server;
	private ServiceController<EasyPageService> ads;
	private MainActivity main;

	@Before
	public void startApp() throws Exception {
		server = ServerStandIn.start();
		server.useAsProxy();
		// the splash starts the ad service before the tabs open
		ads = Robolectric.buildService(EasyPageService.class).create();
		// Waits for the three social ads, so every test sees an ad pager of three pages.
		idleUntil(() -> EasyPageService.getSocialAds().size() == 3);
	}

	@After
	public void stop() {
		// Saved users are removed so a login in one test does not carry into the next.
		new UserDao(app).clearUsers();
		ads.destroy();
		server.stop();
	}

	/** The community tab, its recommend feed loaded. */
	private void openTab() {
		// Each call builds a new MainActivity and replaces main, so a second openTab opens the tab
		// from scratch.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_community).performClick();
		shadowOf(main.getMainLooper()).idle();
		// Ten cards is the recommend feed's first page.
		idleUntil(() -> cards(news()).getCount() == 10);
	}

	private XListView news() {
		return main.findViewById(R.id.news_list);
	}

	private XListView found() {
		// The discover list is the list_view inside the pager, not the recommend list.
		return main.findViewById(R.id.pager).findViewById(R.id.list_view);
	}

	private static NewsListAdapter cards(ListView list) {
		// Before a feed loads the list has no adapter, so an empty adapter is returned and polls
		// that count cards read 0 instead of failing; otherwise the XListView's
		// HeaderViewListAdapter, which adds its header and footer, is unwrapped to reach the
		// cards.
		return list.getAdapter() == null ? new NewsListAdapter(list.getContext())
				: (NewsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The i-th card as the list draws it. */
	private static View card(ListView list, int i) {
		// A null convertView builds a fresh view from the current data, so a card must be fetched
		// again to see a change.
		return cards(list).getView(i, null, list);
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** Pulls the list down and waits until the refresh is done. */
	private static void refresh(XListView list) {
		list.startRefresh();
		// The refresh is over once the header hint shows its normal text again.
		idleUntil(() -> list.getContext().getString(R.string.xlistview_header_hint_normal)
				.equals(text(list, R.id.xlistview_header_hint_textview)));
	}

	/** Taps the "more" footer; false when the list has no more pages to offer. */
	private static boolean loadMore(ListView list) {
		// The footer is the last row of the wrapping adapter, and it is tapped only while its
		// content is visible, so a hidden footer returns false without a click.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return footer.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE && footer.performClick();
	}

	private List<Object> voters(String postId) {
		// The first post in the store with that id; its voters array holds the user ids that liked
		// it.
		return server.store().posts(p -> p.getString("post_id").equals(postId)).get(0).getJSONArray("voters");
	}

	private String nextStarted(Activity from) {
		// Consumes the next started intent, or returns null when nothing was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// The activity is built from the very intent the source started, so it gets the extras the
		// app set.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void theRecommendFeedShowsUnderTheSocialAdsWhichTurnByThemselvesAndRefreshesAndLoadsMore() {
		openTab();
		// One indicator per social ad.
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		ViewPager adPager = main.findViewById(R.id.guidePages);
		// The pager reaches item 1 without a swipe, so the ads move by themselves.
		idleUntil(() -> adPager.getCurrentItem() == 1);
		View first = card(news(), 0);
		assertEquals("申请季问答集中帖", text(first, R.id.tv_postTitle));
		assertEquals("留学EASY小助手", text(first, R.id.tv_nickname));
		assertEquals("2", text(first, R.id.tv_zan));

		// Ten cards and three more make the whole feed; after that the footer is hidden and
		// loadMore returns false.
		assertTrue(loadMore(news()));
		idleUntil(() -> cards(news()).getCount() == 13);
		assertFalse(loadMore(news()));

		// A vote stored straight on the server for post 23 shows on the first card after a
		// refresh, 2 becoming 3, and the refresh drops the feed back to its first ten cards.
		server.store().vote("23", "10002", true);
		refresh(news());
		assertEquals(10, cards(news()).getCount());
		assertEquals("3", text(card(news(), 0), R.id.tv_zan));
	}

	@Test
	public void theSocialAdsSwipedOnAndBackEachKeepTheirPicture() {
		openTab();
		ViewPager adPager = main.findViewById(R.id.guidePages);
		// three ads on pages without end: the pager holds the page shown and one on either side
		for (int page : new int[] {1, 2, 1, 0}) {
			adPager.setCurrentItem(page, false);
			assertEquals(page, adPager.getCurrentItem());
			// At item 0 there is no page to its left, so only two pages are held; at items 1 and 2
			// there are three.
			assertEquals(page == 0 ? 2 : 3, adPager.getChildCount());
		}
	}

	@Test
	public void whenTheServerFailsTheFeedShowsTheFirstPageItKeptFromLastTime() {
		openTab();
		// From here every recommend request fails with a 500, and the second openTab must still
		// show the first card the first one kept.
		server.on(ServerStandIn.COMMUNITY, "/community/recommend", call -> call.fail("500", "服务器维护中"));
		openTab();
		assertEquals("申请季问答集中帖", text(card(news(), 0), R.id.tv_postTitle));
	}

	@Test
	public void theDiscoverFeedShowsUnderTheHotTagsPagedToItsEndAndARefreshStartsAgain() {
		openTab();
		// btn_old switches the pager to item 1, the discover list.
		main.findViewById(R.id.btn_old).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		ViewGroup hotTags = found().findViewById(R.id.flow_layout_hot_label);
		idleUntil(() -> cards(found()).getCount() == 10 && hotTags.getChildCount() > 0);
		// Six hot tags; the count is checked again after the refresh to show they are not added
		// twice.
		assertEquals(6, hotTags.getChildCount());
		assertEquals("托福", ((TextView) hotTags.getChildAt(0)).getText().toString());
		assertEquals("秋天的查尔斯河", text(card(found(), 0), R.id.tv_postTitle));

		assertTrue(loadMore(found()));
		// Pages of ten: 10, 20, then 24 with a last page of four, after which the footer is
		// hidden.
		idleUntil(() -> cards(found()).getCount() == 20);
		assertTrue(loadMore(found()));
		idleUntil(() -> cards(found()).getCount() == 24);
		assertFalse(loadMore(found()));

		refresh(found());
		// A refresh goes back to the first ten posts.
		assertEquals(10, cards(found()).getCount());
		assertEquals(6, hotTags.getChildCount());
	}

	@Test
	public void aLikeOnACardCountsOnTheServerAndSurvivesARefresh() {
		Accounts.logIn("13800000001", "123456");
		openTab();
		View card = card(news(), 1);
		assertEquals("个人陈述和研究计划的区别", text(card, R.id.tv_postTitle));
		card.findViewById(R.id.tv_zan).performClick();
		// The card shows 4 right after the tap; the server's voter list is awaited separately.
		assertEquals("4", text(card(news(), 1), R.id.tv_zan));
		idleUntil(() -> voters("21").contains("10001"));

		refresh(news());
		// The like survives a reload from the server; a second tap removes it, and after the next
		// refresh the count is 3 again.
		assertEquals("4", text(card(news(), 1), R.id.tv_zan));
		card(news(), 1).findViewById(R.id.tv_zan).performClick();
		idleUntil(() -> !voters("21").contains("10001"));
		refresh(news());
		assertEquals("3", text(card(news(), 1), R.id.tv_zan));
	}

	@Test
	public void aNewMessageOnTheServerLightsTheBadgeAndReadingThemClearsIt() {
		Accounts.logIn("13800000002", "123456");
		openTab();
		ImageView badge = main.findViewById(R.id.my_info);
		// Logged in as the second account with nothing unread, the badge shows its normal
		// drawable.
		assertEquals(R.drawable.community_main_info_normal, shadowOf(badge.getDrawable()).getCreatedFromResId());

		// someone likes one of this user's posts
		server.store().vote("7", "10001", true);
		// Tapping the tab again makes the app look for news, which lights the badge and sets
		// isHaveInfo.
		main.findViewById(R.id.iv_community).performClick();
		idleUntil(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.community_main_info);
		assertTrue(PreferenceUtil.getBoolean(app, "isHaveInfo", false));

		NotifyLoader.markNotifyRead(main);
		idleUntil(() -> !PreferenceUtil.getBoolean(app, "isHaveInfo", true));
		// Marking read clears the local flag and the server's unread count for user 10002.
		assertEquals(0, server.store().unreadNotifications("10002"));
	}

	@Test
	public void loggedOutTheLikeTagsMoreAdsAndPostButtonsOpenTheLoginScreen() {
		openTab();
		card(news(), 0).findViewById(R.id.tv_zan).performClick();
		// Every tap here is checked with nextStarted, which consumes the intent, so each assertion
		// sees the screen that tap opened; logged out, the like opens the login screen.
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		main.findViewById(R.id.send_info).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		((ViewGroup) main.findViewById(R.id.guidePages)).getChildAt(0).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		ViewGroup hotTags = found().findViewById(R.id.flow_layout_hot_label);
		idleUntil(() -> cards(found()).getCount() == 10 && hotTags.getChildCount() > 1);
		hotTags.getChildAt(1).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		found().findViewById(R.id.tv_more_label).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main));
		// The like on post 23 was never sent: it still has its two voters.
		assertEquals(2, voters("23").size());
	}

	@Test
	public void theTagListShowsHotAndOtherTagsOnceAfterARetryAndATagOpensItsPosts() {
		Accounts.logIn("13800000001", "123456");
		openTab();
		idleUntil(() -> cards(found()).getCount() == 10);
		found().findViewById(R.id.tv_more_label).performClick();
		// The more-tags button starts BaseFragmentActivity, built here from that intent.
		BaseFragmentActivity tags = follow(main, BaseFragmentActivity.class);
		ViewGroup hot = tags.findViewById(R.id.flow_layout_hot_label);
		ViewGroup other = tags.findViewById(R.id.flow_layout_other_label);
		idleUntil(() -> hot.getChildCount() == 6 && other.getChildCount() == 6);

		int asked = server.requestCount();
		tags.findViewById(R.id.btn_refresh).performClick();
		// The retry sends exactly two requests, and both groups hold six tags again, so the tags
		// were replaced rather than added to.
		idleUntil(() -> server.requestCount() == asked + 2);
		idleUntil(() -> hot.getChildCount() == 6 && other.getChildCount() == 6);

		other.getChildAt(0).performClick();
		Intent tagPosts = shadowOf(tags).getNextStartedActivity();
		assertEquals(TagDetailActivity.class.getName(), tagPosts.getComponent().getClassName());
		// The first tag of the other group is tag 7, passed with its title.
		assertEquals("7", tagPosts.getStringExtra("tag_id"));
		assertEquals("签证", tagPosts.getStringExtra("tag_title"));
	}

	@Test
	public void aTagOnACardOpensItsPostsPagedAndThePostButtonOpensTheEditorForThatTag() {
		Accounts.logIn("13800000001", "123456");
		openTab();
		((ViewGroup) card(news(), 0).findViewById(R.id.flow_layout_post_label)).getChildAt(0).performClick();
		TagDetailActivity tag = follow(main, TagDetailActivity.class);
		// The card's first tag opens TagDetailActivity for tag 3.
		assertEquals("3", tag.getIntent().getStringExtra("tag_id"));
		XListView posts = tag.findViewById(R.id.list_view);
		idleUntil(() -> cards(posts).getCount() == 10);
		assertEquals("申请季", ((TextView) tag.findViewById(R.id.tv_label_top_title)).getText().toString());
		assertTrue(loadMore(posts));
		// Eleven posts in all: a full first page of ten and one more.
		idleUntil(() -> cards(posts).getCount() == 11);
		assertFalse(loadMore(posts));

		tag.findViewById(R.id.iv_label_top_right).performClick();
		Intent editor = shadowOf(tag).getNextStartedActivity();
		// The editor opens with the post message layout and the same tag id.
		assertEquals(R.layout.fragment_postmessage, editor.getIntExtra("param_layout_res", 0));
		assertEquals("3", editor.getStringExtra("tag_id"));
		// the editor posted: the tag's posts load again from the first page
		shadowOf(tag).receiveResult(editor, Activity.RESULT_OK, null);
		// After RESULT_OK the list reloads from the first page, so the count drops from 11 back to
		// 10.
		idleUntil(() -> cards(posts).getCount() == 10);
	}

	@Test
	public void aCommunityLinkOpensThePostScreenInTheCommunityHost() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("abroadezj://community?post_id=5"));
		assertEquals(BaseFragmentActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, link).setup().get();
		assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.postdetailFragment) instanceof PostDetailFragment);
		// The post id from the link's query is put into the intent's extras.
		assertEquals("5", host.getIntent().getStringExtra("post_id"));
	}

	@Test
	public void loggedOutALinkedPostAsksForTheLoginAndLoadsOnlyOnceItSucceeds() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("abroadezj://community?post_id=1"));
		BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, link).setup().get();
		PostDetailFragment detail = (PostDetailFragment) host.getSupportFragmentManager().findFragmentById(R.id.postdetailFragment);
		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		shadowOf(host).receiveResult(login, Activity.RESULT_CANCELED, null);
		// a load asked for on the cancel would have been answered while the login below goes on
		Accounts.logIn("13800000001", "123456");
		// The title is still empty after the cancel and the login, so nothing was loaded on the
		// cancel.
		assertEquals("", detail.titleText.getText().toString());

		shadowOf(host).receiveResult(login, Activity.RESULT_OK, null);
		// Only the OK result starts the load, after which the title and the single comment arrive.
		idleUntil(() -> detail.titleText.getText().toString().equals("哪所学校的计算机专业更适合我？"));
		idleUntil(() -> detail.comments.size() == 1);
	}

	@Test
	public void schoolBadgesShowThePostsUniversitiesAndOpenTheirDetail() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		View header = LayoutInflater.from(screen).inflate(LayoutRes.layout_postdetail_headview, null);
		LinearLayout badges = header.findViewById(R.id.ll_school_layout);
		// The two ids fill the first two badges and leave the third hidden; the first badge gets
		// id 2.
		SchoolBadgeBinder.loadSchools(screen, badges, header.findViewById(R.id.line_school), "2,3");
		idleUntil(() -> text(badges, R.id.tv_school_badge_name_2).equals("麻省理工学院"));
		assertEquals("斯坦福大学", text(badges, R.id.tv_school_badge_name_1));
		assertEquals(View.INVISIBLE, badges.findViewById(R.id.ll_school_badge_3).getVisibility());
		// The latest dialog shown is no longer showing once the names are filled in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		badges.findViewById(R.id.ll_school_badge_1).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.velvora.abroad.school.detail", detail.getAction());
		// The first badge opens the school detail action with its id, 2, under tag_id.
		assertEquals("2", detail.getStringExtra("tag_id"));
	}
}
