/*
 * Drives the signed-in user's community screens through Robolectric against a ServerStandIn that
 * the app reaches as its proxy. Each test starts from MainActivity on the community tab, with the
 * news list loaded to ten rows. It then opens either the my-community screen, whose ViewPager
 * holds received messages, released posts and favourites, or another user's profile. Tests arrange
 * data by changing the server's store directly. They check visible rows and the intents that taps
 * start, and read the store back to confirm that the app's requests arrived.
 */
package com.velvora.community;

import static com.velvora.testing.Lists.loadMore;
import static com.velvora.testing.Lists.refresh;
import static com.velvora.testing.Lists.row;
import static com.velvora.testing.Lists.rows;
import static com.velvora.testing.Lists.text;
import static com.velvora.testing.LoopbackServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvora.abroad.activity.MainActivity;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.model.PostInfoEvent;
import com.velvora.baselib.model.UserInfo;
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

import de.greenrobot.event.EventBus;

/** My community (its three pages) and another user's profile, opened from the community tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCommunityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServerStandIn server;
	private ServiceController<EasyPageService> ads;
	private MainActivity main;

	@Before
	public void logIn() throws Exception {
		// The server starts and becomes the proxy before any login, service or activity is
		// created, so every request from them goes to its store.
		server = ServerStandIn.start();
		server.useAsProxy();
		// The ad service is created before MainActivity is set up, as the splash screen would have
		// done before the tabs open.
		ads = Robolectric.buildService(EasyPageService.class).create();
		Accounts.logIn("13800000001", "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_community).performClick();
		// Idling the main looper runs the tab switch first, and only then can the news list be
		// waited on; later tests read its row 0.
		shadowOf(main.getMainLooper()).idle();
		idleUntil(() -> rows(main.findViewById(R.id.news_list)) == 10);
	}

	@After
	public void stop() {
		// the login's session also stays in AppInfo, which outlives a test's app
		UserInfo.getInstance(app).logout();
		// Stored users are cleared as well, so the next test's login starts with no saved account.
		new UserDao(app).clearUsers();
		ads.destroy();
		server.stop();
	}

	/** A finger's tap on the i-th row of the list, as its item listener hears it (the pull header is row 0). */
	private static void pick(ListView list, int i) {
		// Position and id are both shifted by one past the header, and no row view is passed.
		list.performItemClick(null, i + 1, i + 1);
	}

	private static Intent next(Activity from) {
		// Robolectric removes the intent it returns, so each call yields the next screen started;
		// if none was started since the last call, it yields null.
		return shadowOf(from).getNextStartedActivity();
	}

	private static BaseFragmentActivity follow(Activity from) {
		// Builds from the most recently started intent, so the caller must have just started a
		// BaseFragmentActivity; setup runs create, start and resume.
		return Robolectric.buildActivity(BaseFragmentActivity.class, next(from)).setup().get();
	}

	private List<Object> voters(String postId) {
		// Takes the first stored post with that id, and throws if there is none.
		return server.store().posts(p -> p.getString("post_id").equals(postId)).get(0).getJSONArray("voters");
	}

	private BaseFragmentActivity openMyCommunity() {
		main.findViewById(R.id.my_info).performClick();
		return follow(main);
	}

	/**
	 * Page i is found as the pager's i-th child view, which holds only while all three pages are
	 * attached.
	 */
	private static XListView page(BaseFragmentActivity mine, int i) {
		ViewPager pager = mine.findViewById(R.id.pager);
		return (XListView) pager.getChildAt(i).findViewById(R.id.list_view);
	}

	@Test
	public void myCommunityListsWhatOthersDidToMyPostsMyPostsAndFavouritesEachOpeningItsTargetAndReadsTheBadge() {
		// One extra like from user 10104 on post 2 makes five unread notifications, and the
		// received page grows from 5 rows to 6.
		server.store().vote("2", "10104", true);
		assertEquals(5, server.store().unreadNotifications("10001"));
		BaseFragmentActivity mine = openMyCommunity();
		XListView received = page(mine, 0), released = page(mine, 1), favourites = page(mine, 2);
		idleUntil(() -> rows(received) == 6 && rows(released) == 4 && rows(favourites) == 2);
		// Opening the screen has cleared the unread count on the server.
		assertEquals(0, server.store().unreadNotifications("10001"));

		assertEquals("伦敦小雨", text(row(received, 0), R.id.tv_nickname));
		assertEquals("赞了你的帖子", text(row(received, 0), R.id.tv_postComment));
		assertEquals("回复： 两所都很强，看你更偏研究还是工程。", text(row(received, 3), R.id.tv_postComment));
		// Each kind of received row starts a different screen: row 0 opens a post by post_id, row
		// 1 opens the chat layout with a thematic_id, and row 2 opens the sift layout with a
		// thematic_type.
		pick(received, 0);
		assertEquals("2", next(mine).getStringExtra("post_id"));
		pick(received, 1);
		Intent chat = next(mine);
		assertEquals(R.layout.fragment_chat, chat.getIntExtra("param_layout_res", 0));
		assertEquals("3", chat.getStringExtra("thematic_id"));
		pick(received, 2);
		Intent selection = next(mine);
		assertEquals(R.layout.fragment_thematic_sift, selection.getIntExtra("param_layout_res", 0));
		assertEquals("1", selection.getStringExtra("thematic_type"));

		// my chat first, then my posts, newest first
		assertEquals("我想申请加州的学校，主要看计算机专业。", text(row(released, 0), R.id.tv_postComment));
		// On this page the post opens from a tap on its title view, not from an item click.
		row(released, 1).findViewById(R.id.tv_postTitle).performClick();
		assertEquals("20", next(mine).getStringExtra("post_id"));

		assertEquals("美国F1签证面签材料清单", text(row(favourites, 0), R.id.tv_postTitle));
		// Post 3 was already liked by the user, so this like tap removes 10001 from its voters.
		row(favourites, 1).findViewById(R.id.tv_zan).performClick();
		idleUntil(() -> !voters("3").contains("10001"));
		pick(favourites, 1);
		assertEquals("3", next(mine).getStringExtra("post_id"));
	}

	@Test
	public void openedOnTheFavouritesTabItShowsThatPage() {
		main.findViewById(R.id.my_info).performClick();
		// The intent the app started is reused with itemPosition 2 added, so the screen opens on
		// its third page.
		Intent favourites = next(main).putExtra("itemPosition", 2);
		BaseFragmentActivity mine = Robolectric.buildActivity(BaseFragmentActivity.class, favourites).setup().get();
		assertTrue(mine.findViewById(R.id.btn_collection).isSelected());
		assertEquals(2, mine.<ViewPager>findViewById(R.id.pager).getCurrentItem());
	}

	@Test
	public void aPostDeletedFromTheScreenAReceivedMessageOpenedLeavesThatList() {
		XListView received = page(openMyCommunity(), 0);
		idleUntil(() -> rows(received) == 5);
		assertEquals("哪所学校的计算机专业更适合我？", text(row(received, 3), R.id.tv_postTitle));
		pick(received, 3);
		// The same event a post's page sends when the post is deleted; the list drops that post's
		// row, so row 3 now shows the following post.
		EventBus.getDefault().post(new PostInfoEvent("1", true));
		assertEquals(4, rows(received));
		assertEquals("托福备考经验分享", text(row(received, 3), R.id.tv_postTitle));
	}

	/**
	 * Counts likes already added across calls of arrange, so raising n only adds the difference.
	 */
	private int likes;

	/** Gives the user n received messages (5 at first), n posts and chats (3 and 1) and n favourites (2). */
	private void arrange(int n) {
		// The store starts with five received messages; each like on post 20, from a new user,
		// adds one more. For n = 20 this adds 15 likes, and a later arrange(21) adds 1.
		for (; likes < n - 5; likes++) {
			server.store().vote("20", server.store().addUser("粉丝", "123456").getString("uid"), true);
		}
		for (JSONObject post : server.store().posts(p -> true)) {
			// Posts are given to 10001 until it owns n - 1, which with its one chat makes n
			// released rows. The store must therefore hold at least n posts.
			if (server.store().posts(p -> "10001".equals(p.getString("u_id"))).size() < n - 1) {
				post.put("u_id", "10001");
			}
			JSONArray keepers = post.getJSONArray("favourites");
			if (server.store().posts(p -> p.getJSONArray("favourites").contains("10001")).size() < n && !keepers.contains("10001")) {
				keepers.add("10001");
			}
		}
	}

	@Test
	public void eachListPagesToItsEndOnceAndARefreshThenStartsAgainWithoutRepeatingRows() {
		arrange(20);
		BaseFragmentActivity mine = openMyCommunity();
		for (int i = 0; i < 3; i++) {
			XListView list = page(mine, i);
			// Twenty rows fill the pages exactly.
			idleUntil(() -> rows(list) == 20);
			// a full last page still offers more; asking finds no page and stops
			assertTrue(loadMore(list));
			// After a refresh the list starts over and holds 20 rows, not 40.
			refresh(list);
			assertEquals(20, rows(list));
		}
		arrange(21);
		for (int i = 0; i < 3; i++) {
			XListView list = page(mine, i);
			refresh(list);
			assertTrue(loadMore(list));
			// With 21 items, the second page is full, so asking for more brings back the one extra
			// row.
			idleUntil(() -> rows(list) >= 21);
			// Idling flushes queued UI work before the exact count is read; after a short last
			// page, no more is offered.
			shadowOf(mine.getMainLooper()).idle();
			assertEquals(21, rows(list));
			assertFalse(loadMore(list));
		}
	}

	@Test
	public void aProfileAnsweredForASessionEndedElsewhereLeavesNoSpinner() {
		// A different login_key in the store makes the server answer the profile request as a
		// session ended on another device.
		server.store().user("10001").put("login_key", "signed-in-on-another-phone");
		XListView news = main.findViewById(R.id.news_list);
		row(news, 0).findViewById(R.id.ll_user).performClick();
		follow(main);
		// The app signs the user out in response, and its loading dialog must be closed by then.
		idleUntil(() -> !UserInfo.getInstance(app).isLogin());
		shadowOf(main.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anotherUsersProfileShowsThemAndTheirPostsWhichItLikesAndOpens() {
		XListView news = main.findViewById(R.id.news_list);
		row(news, 0).findViewById(R.id.ll_user).performClick();
		BaseFragmentActivity profile = follow(main);
		XListView posts = profile.findViewById(R.id.lv_list);
		idleUntil(() -> rows(posts) == 5);
		assertEquals("留学EASY小助手", text(profile.findViewById(android.R.id.content), R.id.tv_nickname));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.my_approve_teacher).getVisibility());
		assertEquals("2017申请季时间线", text(row(posts, 4), R.id.tv_postTitle));

		// The like count in the row changes to "1" at once, before the server has confirmed it.
		row(posts, 1).findViewById(R.id.tv_zan).performClick();
		assertEquals("1", text(row(posts, 1), R.id.tv_zan));
		idleUntil(() -> voters("18").contains("10001"));
		row(posts, 4).findViewById(R.id.ll_content).performClick();
		Intent detail = next(profile);
		assertEquals(R.layout.fragment_postdetail, detail.getIntExtra("param_layout_res", 0));
		assertEquals("4", detail.getStringExtra("post_id"));
		// The post page is told that it was opened from another user's profile.
		assertTrue(detail.getBooleanExtra("isFromTAProfile", false));

		// the pull-down spinner stops when the posts are back
		refresh(posts);
		assertEquals(5, rows(posts));
		// and when a reply brings no posts
		server.on(ServerStandIn.COMMUNITY, "/community/userpost", call -> call.ok(null));
		refresh(posts);
		assertEquals(5, rows(posts));
	}
}
