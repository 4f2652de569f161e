/*
 * Robolectric tests that open the thematic screens through their deep link and check each screen's
 * views and the records in a local server's store. The server is started and used as proxy before
 * each test, and stopped after it together with a logout and a cleared user table, so no session
 * carries into the next test. A test logs in through Accounts, opens a screen with open(), waits
 * with idleUntil until the asynchronous answers have filled the list, then taps rows and buttons.
 * Where a change must reach the server, the test reads or edits the store directly.
 */
package com.velvora.community;

import static com.velvora.testing.Lists.refresh;
import static com.velvora.testing.Lists.row;
import static com.velvora.testing.Lists.rows;
import static com.velvora.testing.Lists.text;
import static com.velvora.testing.LoopbackServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.widget.xlist.XListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Thematic selections, votes and chats, opened by their links, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ThematicTest {

	/**
	 * The Robolectric application, used for strings, the package manager and the user singletons.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ServerStandIn server;

	@Before
	public void startServer() throws Exception {
		// A server is started for every test, and useAsProxy lets the screens' requests reach it.
		server = ServerStandIn.start();
		server.useAsProxy();
	}

	@After
	public void stop() {
		// the login's session also stays in AppInfo, which outlives a test's app
		UserInfo.getInstance(app).logout();
		// Removes the accounts the dao saved, so the next test starts with no logged-in user.
		new UserDao(app).clearUsers();
		server.stop();
	}

	/** The screen a thematic link opens, its list loaded. */
	private static BaseFragmentActivity open(String id, String type) {
		// The id and the type go in as query parameters of the same link the manifest resolves in
		// the first test.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("abroadezj://thematic?thematic_id=" + id + "&thematic_type=" + type));
		// setup() runs create, start and resume, so the fragment is attached, but its list may
		// still be waiting for the server.
		return Robolectric.buildActivity(BaseFragmentActivity.class, link).setup().get();
	}

	private static ListView list(BaseFragmentActivity host) {
		ListView list = host.findViewById(R.id.lv_thematic);
		// Falls back to lv_list when the layout has no lv_thematic, so one helper serves every
		// thematic type.
		return list != null ? list : host.findViewById(R.id.lv_list);
	}

	private static Fragment fragment(BaseFragmentActivity host, int id) {
		// Returns null when the layout did not add a fragment under that id, which the logged-out
		// check relies on.
		return host.getSupportFragmentManager().findFragmentById(id);
	}

	private JSONObject thematic(String id, String type) {
		return server.store().thematic(id, type);
	}

	private List<Object> praisers(String chatId) {
		// Scans the chats of thematic 3 in the store for the matching chat id and returns its
		// praisers, or null when no chat has that id.
		for (Object chat : thematic("3", "3").getJSONArray("chats")) {
			if (chatId.equals(((JSONObject) chat).getString("thematic_chat_id"))) {
				return ((JSONObject) chat).getJSONArray("praisers");
			}
		}
		return null;
	}

	@Test
	public void aThematicLinkOpensTheSelectionTheVoteOrTheChatOnlyForALoggedInUser() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("abroadezj://thematic?thematic_id=3&thematic_type=3"));
		// The link must resolve through the manifest to the shared host activity, not to a
		// dedicated thematic activity.
		assertEquals(BaseFragmentActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		// Without a login the host shows no selection fragment.
		assertNull(fragment(open("1", "1"), R.id.thematicSiftFragment));
		Accounts.logIn("13800000001", "123456");
		assertTrue(fragment(open("1", "1"), R.id.thematicSiftFragment) instanceof ThematicSiftFragment);
		// Type 2, the vote, is shown by the same sift fragment as type 1. Type 3 gets the chat
		// fragment.
		assertTrue(fragment(open("2", "2"), R.id.thematicSiftFragment) instanceof ThematicSiftFragment);
		assertTrue(fragment(open("3", "3"), R.id.chatFragment) instanceof CommunityChatFragment);
	}

	@Test
	public void aSelectionShowsItsPostsAndARowOpensThatPost() {
		Accounts.logIn("13800000001", "123456");
		BaseFragmentActivity selection = open("1", "1");
		ListView posts = list(selection);
		// The posts arrive asynchronously, so the test waits for exactly three rows before reading
		// them.
		idleUntil(() -> rows(posts) == 3);
		assertEquals("托福备考精选", text(selection.findViewById(android.R.id.content), R.id.tv_thematic_header_title));
		assertEquals("托福阅读提速技巧", text(row(posts, 1), R.id.tv_title));
		assertEquals("742次阅读", text(row(posts, 1), R.id.tv_num));
		// the pull header and the thematic header come first
		posts.performItemClick(null, 3, 3);
		// With two headers ahead of the posts, position 3 is the second post, which must open post
		// 16.
		Intent detail = shadowOf(selection).getNextStartedActivity();
		// The detail opens in a generic host that gets its layout through the param_layout_res
		// extra.
		assertEquals(R.layout.fragment_postdetail, detail.getIntExtra("param_layout_res", 0));
		assertEquals("16", detail.getStringExtra("post_id"));
	}

	@Test
	public void aVoteForTwoOptionsIsStoredAndShowsTheSharesAndASecondVoteIsRefused() {
		Accounts.logIn("13800000001", "123456");
		// A second screen opened on the same vote keeps the options it loaded, so it can still
		// send a vote after the first screen has voted.
		BaseFragmentActivity vote = open("2", "2"), stale = open("2", "2");
		ListView options = list(vote);
		idleUntil(() -> rows(options) == 4 && rows(list(stale)) == 4);
		TextView button = vote.findViewById(R.id.tv_vote_status);
		// The vote button stays disabled until at least one option is chosen.
		assertFalse(button.isEnabled());
		row(options, 0).findViewById(R.id.ll_thematicvote_layout).performClick();
		row(options, 1).findViewById(R.id.ll_thematicvote_layout).performClick();
		assertTrue(button.isEnabled());
		button.performClick();
		// The vote is sent asynchronously, so the test waits until the store holds a choice for
		// the logged-in user.
		idleUntil(() -> thematic("2", "2").getJSONObject("choices").containsKey("10001"));
		// Both chosen options are stored, in the order they were tapped.
		assertEquals("[\"21\",\"22\"]", thematic("2", "2").getJSONObject("choices").getString("10001"));
		idleUntil(() -> "80%".equals(text(row(options, 0), R.id.tv_progress)));
		assertEquals("60%", text(row(options, 1), R.id.tv_progress));
		assertEquals("20%", text(row(options, 2), R.id.tv_progress));
		// After voting, the chosen row shows its mark and a row that was not chosen hides it.
		assertEquals(View.VISIBLE, row(options, 1).findViewById(R.id.rb_vote).getVisibility());
		assertEquals(View.INVISIBLE, row(options, 2).findViewById(R.id.rb_vote).getVisibility());
		// Request count taken before a second tap, so the test can prove that a screen which has
		// already voted sends nothing.
		int asked = server.requestCount();
		button.performClick();
		assertEquals(asked, server.requestCount());

		// a screen that still offers the vote sends it again: the server refuses, the screen says why
		row(list(stale), 3).findViewById(R.id.ll_thematicvote_layout).performClick();
		stale.findViewById(R.id.tv_vote_status).performClick();
		// The server's refusal reaches the user as a toast.
		idleUntil(() -> "你已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
		// The refused vote leaves the first choice unchanged in the store.
		assertEquals("[\"21\",\"22\"]", thematic("2", "2").getJSONObject("choices").getString("10001"));
	}

	@Test
	public void aVoteThatLostAnOptionOnARefreshSendsTheOptionChosenThen() {
		Accounts.logIn("13800000001", "123456");
		BaseFragmentActivity vote = open("2", "2");
		XListView options = (XListView) list(vote);
		idleUntil(() -> rows(options) == 4);
		row(options, 3).findViewById(R.id.ll_thematicvote_layout).performClick();
		// The option is removed in the store after a choice was made, so the refresh drops a row
		// under the current selection.
		thematic("2", "2").getJSONArray("options").remove(1);
		refresh(options);
		assertEquals(3, rows(options));
		row(options, 0).findViewById(R.id.ll_thematicvote_layout).performClick();
		vote.findViewById(R.id.tv_vote_status).performClick();
		idleUntil(() -> thematic("2", "2").getJSONObject("choices").containsKey("10001"));
		// Only the option chosen after the refresh is sent. The choice made on row 3 before it is
		// not.
		assertEquals("[\"21\"]", thematic("2", "2").getJSONObject("choices").getString("10001"));
	}

	@Test
	public void leavingAVoteNotYetSentAsksFirstAlsoOnTheBackKey() {
		Accounts.logIn("13800000001", "123456");
		BaseFragmentActivity vote = open("2", "2");
		ListView options = list(vote);
		idleUntil(() -> rows(options) == 4);
		row(options, 2).findViewById(R.id.ll_thematicvote_layout).performClick();
		// Both down and up are sent, so the key goes through the activity's full back handling.
		vote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		vote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		// Back must open a dialog and leave the activity running.
		assertTrue(ask.isShowing() && !vote.isFinishing());
		assertEquals(app.getString(R.string.vote_tv_is_back), text(ask.findViewById(android.R.id.content), R.id.tv_content));
		// Confirming the dialog is what finishes the vote screen.
		ask.findViewById(R.id.btn_yes).performClick();
		assertTrue(vote.isFinishing());
	}

	@Test
	public void aChatIsSentLikedAndDeletedAndTheListPages() {
		Accounts.logIn("13800000001", "123456");
		BaseFragmentActivity chat = open("3", "3");
		ListView chats = list(chat);
		// the header and the chats come in two answers
		idleUntil(() -> rows(chats) == 20 && text(chat.findViewById(android.R.id.content), R.id.tv_thematic_header_snum).length() > 0);
		assertEquals("21", text(chat.findViewById(android.R.id.content), R.id.tv_thematic_header_snum));
		// The last adapter item is the load-more footer. Clicking it fetches the next page, which
		// takes the rows from 20 to 21.
		View more = chats.getAdapter().getView(chats.getAdapter().getCount() - 1, null, chats);
		more.performClick();
		idleUntil(() -> rows(chats) == 21);
		assertEquals("我的目标是美国Top30的计算机硕士，正在准备GRE。", text(row(chats, 20), R.id.tv_chat_info));

		((TextView) chat.findViewById(R.id.et_input)).setText("我也想去加拿大");
		// Leaving with unsent text asks first. The answer no keeps the screen, so the text can
		// still be sent.
		chat.findViewById(R.id.iv_back).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.chat_is_back), text(ask.findViewById(android.R.id.content), R.id.tv_content));
		ask.findViewById(R.id.btn_no).performClick();
		chat.findViewById(R.id.btn_send).performClick();
		// After sending, the list shows the first page again with the new chat on top, so there
		// are again 20 rows.
		idleUntil(() -> rows(chats) == 20 && "我也想去加拿大".equals(text(row(chats, 0), R.id.tv_chat_info)));
		assertEquals("from 我", text(row(chats, 0), R.id.tv_name));
		// The header count goes from 21 to 22 with the sent chat.
		assertEquals("22", text(chat.findViewById(android.R.id.content), R.id.tv_thematic_header_snum));

		row(chats, 1).findViewById(R.id.chat_zan).performClick();
		// The like count changes on screen at once. The store gets the praiser later, so the test
		// waits for it.
		assertEquals("1", text(row(chats, 1), R.id.zan_num));
		idleUntil(() -> praisers("51").contains("10001"));

		// The delete link opens a popup menu, and only the delete inside that menu removes the
		// chat.
		row(chats, 0).findViewById(R.id.tv_delete).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.tv_delete).performClick();
		idleUntil(() -> rows(chats) == 19);
		assertEquals("21", text(chat.findViewById(android.R.id.content), R.id.tv_thematic_header_snum));
		// The count goes back to 21 both on screen and in the store.
		assertEquals(21, thematic("3", "3").getJSONArray("chats").size());
	}

	@Test
	public void theThematicScreensShareTheirLinkAndSayWhenTheShareIsDone() {
		Accounts.logIn("13800000001", "123456");
		BaseFragmentActivity selection = open("1", "1");
		idleUntil(() -> rows(list(selection)) == 3);
		selection.findViewById(R.id.iv_share).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wechat).performClick();
		ThematicSiftFragment sift = (ThematicSiftFragment) fragment(selection, R.id.thematicSiftFragment);
		// The share parameters are filled when the WeChat entry is tapped, from the selection's
		// title, description and link.
		assertEquals("【精选】托福备考精选", sift.shareParams.getTitle());
		assertEquals("http://wap.learnsite.example/thematic/choiceness?thematic_id=1&app_name=abroad", sift.shareParams.getUrl());
		assertEquals("从听说读写四个方面，挑出社区里最实用的托福备考经验。", sift.shareParams.getText().trim());
		assertEquals("http://wap.learnsite.example/image/common/choiceness.png", sift.shareParams.getImageUrl());
		// Pending main-thread work is run before the callback is invoked, because no real share
		// happens here.
		shadowOf(selection.getMainLooper()).idle();
		// onComplete is called directly with a made-up action, as the platform would call it after
		// a finished share.
		sift.onComplete(ShareSDK.getPlatform(selection, Wechat.NAME), 9, new HashMap<String, Object>());
		// The success toast is posted to the main looper, so it is idled again before the toast is
		// read.
		shadowOf(selection.getMainLooper()).idle();
		assertEquals(app.getString(R.string.gre_exp_share_success), ShadowToast.getTextOfLatestToast());

		BaseFragmentActivity chat = open("3", "3");
		idleUntil(() -> rows(list(chat)) == 20);
		chat.findViewById(R.id.iv_share).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wechat).performClick();
		CommunityChatFragment talk = (CommunityChatFragment) fragment(chat, R.id.chatFragment);
		// The chat screen builds its own title and link in the same way.
		assertEquals("【轻聊】聊聊你的留学目标", talk.shareParams.getTitle());
		assertEquals("http://wap.community.example/thematic/chats?thematic_id=3&app_name=abroad", talk.shareParams.getUrl());
		shadowOf(chat.getMainLooper()).idle();
		talk.onComplete(ShareSDK.getPlatform(chat, Wechat.NAME), 9, new HashMap<String, Object>());
		shadowOf(chat.getMainLooper()).idle();
		assertEquals(app.getString(R.string.gre_exp_share_success), ShadowToast.getTextOfLatestToast());
	}
}
