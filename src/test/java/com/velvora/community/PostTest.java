/*
 * Tests a post's detail page, the post editor with its tag, writing, album and gallery screens,
 * and the share flow, in Robolectric against a ServerStandIn used as proxy. Screens open through
 * BaseFragmentActivity.createIntent with a layout. follow builds the next started activity from
 * its recorded intent and remembers the request code in askedWith. returnTo delivers a finished
 * screen's result to its caller, so follow must run before returnTo for the same screen. Tests
 * read the fragments' fields directly and check the server's store for what the app sent. The
 * album's static lists and Bimp.tempSelectBitmap are reset before each test because they outlive a
 * test.
 */
package com.velvora.community;

import static com.velvora.testing.Lists.loadMore;
import static com.velvora.testing.LoopbackServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvora.abroad.activity.MainActivity;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.widget.xlist.XListView;
import com.velvora.community.adapter.NewsListAdapter;
import com.velvora.community.widget.MyPostDialog;
import com.velvora.community.widget.SpannableTextView;
import com.velvora.community.widget.photoviews.activity.AlbumActivity;
import com.velvora.community.widget.photoviews.activity.GalleryActivity;
import com.velvora.community.widget.photoviews.activity.ImageFile;
import com.velvora.community.widget.photoviews.utils.Bimp;
import com.velvora.login.dao.UserDao;
import com.velvora.server.ServerStandIn;
import com.velvora.testing.Accounts;
import com.velvora.testing.MediaStoreStandIn;
import com.velvora.testing.Parcels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

/** A post's page, writing a post and its pictures, as the community screens open them, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServerStandIn server;

	@Before
	public void startAndLogIn() throws Exception {
		// frames come as the clock moves, as in the start: the page's list keeps scrolling towards a
		// reply's row every frame, which frames on their own would run without end
		ShadowChoreographer.setPaused(true);
		server = ServerStandIn.start();
		server.useAsProxy();
		// the album reads the device's pictures once a process
		AlbumActivity.contentList = null;
		AlbumActivity.dataList = new java.util.ArrayList<>();
		// Pictures chosen earlier stay in this static list until cleared, so without this they
		// would count toward the next test's nine.
		Bimp.tempSelectBitmap.clear();
		Accounts.logIn("13800000001", "123456");
	}

	@After
	public void stop() {
		new UserDao(app).clearUsers();
		server.stop();
	}

	private JSONObject post(String id) {
		List<JSONObject> found = server.store().posts(p -> p.getString("post_id").equals(id));
		// Returns null once the post is gone, as the delete test checks.
		return found.isEmpty() ? null : found.get(0);
	}

	/** The post's page, loaded: the post, its comments and its likers. */
	private PostDetailFragment open(String postId) {
		Intent intent = BaseFragmentActivity.createIntent(app, R.layout.fragment_postdetail).putExtra("post_id", postId);
		BaseFragmentActivity page = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
		PostDetailFragment detail = (PostDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.postdetailFragment);
		// References to the lists are captured before loading. The wait passes only once both
		// fields hold new list objects and the progress dialog is closed.
		List<?> noComments = detail.comments;
		List<?> noLikers = detail.zanUsers;
		idleUntil(() -> detail.comments != noComments && detail.zanUsers != noLikers && !detail.progressDialog.isShowing());
		return detail;
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The i-th comment row as the list draws it. */
	private static View comment(PostDetailFragment detail, int i) {
		// A null convertView makes the adapter inflate a fresh row on every call, so each call
		// returns a new view whose listeners were set by the adapter.
		return detail.commentAdapter.getView(i, null, detail.listView);
	}

	/** Sends the words; the field is emptied once the server took them. */
	private static void send(PostDetailFragment detail, String words) {
		detail.inputEditText.setText(words);
		detail.sendButton.performClick();
		// An emptied input field is taken as the sign that the server accepted the words.
		idleUntil(() -> detail.inputEditText.getText().length() == 0);
	}

	/** The more menu's one action ("删除" or "举报"), tapped. */
	private String moreMenu(View opener) {
		opener.performClick();
		// Only the most recent popup window is checked, and the one action text view in it reads
		// either delete or report.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		TextView action = menu.getContentView().findViewById(R.id.tv_delete);
		String said = action.getText().toString();
		action.performClick();
		return said;
	}

	/** The activity each followed screen was asked for with, and the code it was asked with. */
	private final Map<Activity, ShadowActivity.IntentForResult> askedWith = new HashMap<>();

	/** Builds the screen the app started next, from its intent as the system hands it on. */
	private <T extends Activity> ActivityController<T> follow(Class<T> type) {
		// This call consumes the queued start, so each screen can be followed only once.
		ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		ActivityController<T> started = Robolectric.buildActivity(type, Parcels.parceled(next.intent)).setup();
		askedWith.put(started.get(), next);
		return started;
	}

	/** Hands the finished screen's result to the one that asked for it, under the code it asked with. */
	private void returnTo(Activity caller, Activity done) {
		// askedWith.get(done) is null for a screen not built by follow, which makes this throw.
		assertTrue(done.isFinishing());
		shadowOf(caller).callOnActivityResult(askedWith.get(done).requestCode, shadowOf(done).getResultCode(),
				Parcels.parceled(shadowOf(done).getResultIntent()));
	}

	private static Dialog dialogShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is looked at; a hidden one counts as none.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void aPostOpensWithItsContentPicturesTagsLikersAndCommentsWithTheirReplies() {
		String id = server.store().addComment("3", "10002", "三段式很好用", "0", "0");
		// The returned comment id lets user 10101 post a reply to 10002 under that comment. The
		// "0", "0" arguments in the first call make it a top-level comment.
		server.store().addComment("3", "10101", "谢谢支持", "10002", id);
		PostDetailFragment detail = open("3");

		assertEquals("托福口语独立题的三段式答题法", detail.titleText.getText().toString());
		assertEquals("Amy老师", detail.nicknameText.getText().toString());
		// The post body is loaded into the web view as data, so the check searches the loaded
		// string.
		assertTrue(shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL().data.contains("观点、理由、例子"));
		assertEquals(2, detail.imagesLayout.getChildCount());
		assertEquals("托福", ((TextView) detail.labelFlowLayout.getChildAt(0)).getText().toString());
		assertEquals("共有3个赞，2条评论", detail.headerView.<TextView>findViewById(R.id.tv_zanAndCommitNum).getText().toString());
		// The photo adapter shows the likers: three likes, three faces.
		assertEquals(3, detail.photoAdapter.getCount());

		View row = comment(detail, 0);
		assertEquals("小鹿", text(row, R.id.tv_name));
		assertEquals("三段式很好用", text(row, R.id.tv_content));
		assertEquals("@小鹿:  谢谢支持  ", text(row, R.id.tv_replyContent));
		assertEquals("Amy老师", text(row, R.id.replay_tv_name));

		// Tapping the second picture opens the gallery at index 1, with one dot per picture.
		detail.imagesLayout.getChildAt(1).findViewById(R.id.iv_pic).performClick();
		GalleryActivity gallery = follow(GalleryActivity.class).get();
		assertEquals(2, gallery.<ViewGroup>findViewById(R.id.ll_gallery_point).getChildCount());
		assertEquals(1, gallery.<ViewPager>findViewById(R.id.vp_gallery_view).getCurrentItem());
	}

	@Test
	public void aLikeTurnsOnAndOffWithTheCountTheLikersAndTheServer() {
		PostDetailFragment detail = open("5");
		TextView counts = detail.headerView.findViewById(R.id.tv_zanAndCommitNum);
		assertEquals("共有1个赞，0条评论", counts.getText().toString());

		detail.zanButton.performClick();
		// The count and the likers grow from 1 to 2 at once, while the store learns of the like
		// later, so the wait comes afterwards.
		assertEquals("共有2个赞，0条评论", counts.getText().toString());
		assertEquals(2, detail.photoAdapter.getCount());
		idleUntil(() -> post("5").getJSONArray("voters").contains("10001"));

		detail.zanButton.performClick();
		assertEquals("共有1个赞，0条评论", counts.getText().toString());
		idleUntil(() -> !post("5").getJSONArray("voters").contains("10001"));
		assertEquals(1, detail.photoAdapter.getCount());
	}

	@Test
	public void theFavouriteTurnsOnAndOffWithItsIconAndTheServer() {
		PostDetailFragment detail = open("5");
		// The icon is identified by the resource id its drawable was created from.
		assertEquals(R.drawable.postdetail_collect, shadowOf(detail.collectButton.getDrawable()).getCreatedFromResId());

		detail.collectButton.performClick();
		assertEquals(R.drawable.postdetail_collected, shadowOf(detail.collectButton.getDrawable()).getCreatedFromResId());
		idleUntil(() -> post("5").getJSONArray("favourites").contains("10001"));

		detail.collectButton.performClick();
		assertEquals(R.drawable.postdetail_collect, shadowOf(detail.collectButton.getDrawable()).getCreatedFromResId());
		idleUntil(() -> !post("5").getJSONArray("favourites").contains("10001"));
	}

	@Test
	public void aCommentAndAReplyToItAppearInTheListAndAnEmptyOneIsNotSent() {
		PostDetailFragment detail = open("5");
		int asked = server.requestCount();
		detail.sendButton.performClick();
		// Letting 100 ms of the main looper pass gives a request time to go out; the request count
		// must not change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(asked, server.requestCount());

		send(detail, "押金一般押几个月？");
		idleUntil(() -> detail.commentAdapter.getCount() == 1);
		assertEquals("押金一般押几个月？", text(comment(detail, 0), R.id.tv_content));
		assertEquals("共有1个赞，1条评论", detail.headerView.<TextView>findViewById(R.id.tv_zanAndCommitNum).getText().toString());

		// someone else answers on the server; the reply to him goes under that comment
		server.store().addComment("5", "10103", "一般是一个月", "0", "0");
		// A refresh reloads the comments, and the new one appears at index 0, ahead of the user's.
		detail.listView.startRefresh();
		idleUntil(() -> detail.commentAdapter.getCount() == 2);
		// The text is set first, then tapping the comment turns the field into a reply to its
		// author, which shows as the hint.
		detail.inputEditText.setText("明白了，谢谢");
		comment(detail, 0).findViewById(R.id.tv_content).performClick();
		idleUntil(() -> detail.inputEditText.getHint().toString().equals("回复波士顿的Leo:"));
		send(detail, "明白了，谢谢");
		assertEquals("@波士顿的Leo:  明白了，谢谢  ", text(comment(detail, 0), R.id.tv_replyContent));
		// The store keeps comments oldest first, so the reply sits under index 1 there while the
		// list shows that comment at index 0.
		JSONObject floor = post("5").getJSONArray("comments").getJSONObject(1);
		assertEquals("明白了，谢谢", floor.getJSONArray("comments").getJSONObject(0).getString("content"));
		// After sending, the hint goes back to the default prompt.
		assertEquals("我也说一句", detail.inputEditText.getHint().toString());
	}

	@Test
	public void aMorePageAnsweredWithoutCommentsStillEndsTheLoading() {
		// Eleven comments give a first page of ten, so there is a further page to ask for.
		for (int i = 0; i < 11; i++) {
			server.store().addComment("5", "10103", "第" + i + "条", "0", "0");
		}
		PostDetailFragment detail = open("5");
		idleUntil(() -> detail.commentAdapter.getCount() == 10);
		server.on(ServerStandIn.COMMUNITY, "/community/tagcomment", call -> call.ok(null));
		assertTrue(loadMore(detail.listView));
		// The footer is the wrapped adapter's last item; its hint text becomes visible once
		// loading stops.
		View footer = detail.listView.getAdapter().getView(detail.listView.getAdapter().getCount() - 1, null, detail.listView);
		idleUntil(() -> footer.findViewById(R.id.xlistview_footer_hint_textview).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theUsersOwnCommentReplyAndPostAreDeletedFromTheMoreMenu() {
		// The user's new comment is listed first; deleting it leaves the comment already on post
		// 1, which holds the user's reply.
		server.store().addComment("1", "10001", "补充一下", "0", "0");
		PostDetailFragment detail = open("1");
		assertEquals("删除", moreMenu(comment(detail, 0).findViewById(R.id.tv_content)));
		idleUntil(() -> detail.commentAdapter.getCount() == 1);
		assertEquals(1, post("1").getJSONArray("comments").size());

		// The reply is the first child of the comment's reply container; deleting it hides the
		// container.
		View reply = ((ViewGroup) comment(detail, 0).findViewById(R.id.ll_comment)).getChildAt(0);
		assertEquals("删除", moreMenu(reply));
		idleUntil(() -> comment(detail, 0).findViewById(R.id.ll_comment).getVisibility() == View.GONE);
		assertTrue(post("1").getJSONArray("comments").getJSONObject(0).getJSONArray("comments").isEmpty());

		// Deleting the post closes the page, removes the post from the store and returns is_delete
		// to the caller.
		assertEquals("删除", moreMenu(detail.getActivity().findViewById(R.id.iv_postdetail_more)));
		idleUntil(() -> detail.getActivity().isFinishing());
		assertNull(post("1"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(detail.getActivity()).getResultIntent().getBooleanExtra("is_delete", false));
	}

	@Test
	public void anotherUsersPostIsReportedFromTheMoreMenuAndStays() {
		PostDetailFragment detail = open("5");
		assertEquals("举报", moreMenu(detail.getActivity().findViewById(R.id.iv_postdetail_more)));
		idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		// A report leaves the page open and the post in the store.
		assertFalse(detail.getActivity().isFinishing());
		assertTrue(post("5") != null);
	}

	@Test
	public void aShareAsksThePlatformForThePostsLinkAndReportsItsCompletion() {
		PostDetailFragment detail = open("3");
		detail.getActivity().findViewById(R.id.iv_postdetail_share).performClick();
		assertTrue(detail.sharePopup.isShowing());
		detail.sharePopup.getContentView().findViewById(R.id.ll_qq).performClick();
		// Choosing an entry closes the share popup. The ShareSDK log then holds a share request
		// whose link carries the post id, the user id and a channel number.
		assertFalse(detail.sharePopup.isShowing());
		assertTrue(shareAsked("QQ", "title=托福口语独立题的三段式答题法",
				"titleUrl=http://wap.studyapp.example/community/abroadPost?post_id=3&app_name=abroad&share_id=10001&channel=3"));
		// the platform tells the page the share is done (after the stand-in's own answer)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The platform's completion listener is called directly.
		detail.onComplete(ShareSDK.getPlatform(app, QQ.NAME), 9, new HashMap<>());
		idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backReturnsTheNewCountsToTheScreenThatOpenedThePost() {
		PostDetailFragment detail = open("5");
		detail.zanButton.performClick();
		detail.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.getActivity().isFinishing());
		Intent result = shadowOf(detail.getActivity()).getResultIntent();
		assertEquals("5", result.getStringExtra("post_id"));
		// The like raised the count from 1 to 2; counts and flags come back as strings.
		assertEquals("2", result.getStringExtra("vote_num"));
		assertEquals("1", result.getStringExtra("is_vote"));
		assertEquals("0", result.getStringExtra("comment_num"));
	}

	private static String text(Activity in, int id) {
		return text(in.getWindow().getDecorView(), id);
	}

	private static NewsListAdapter cards(android.widget.ListView list) {
		// Before the list has an adapter, an empty new adapter is returned so that counts read 0.
		// Otherwise the header wrapper is unwrapped.
		return list.getAdapter() == null ? new NewsListAdapter(list.getContext())
				: (NewsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The post editor, as the community tab's post button opens it, its hot tags loaded. */
	private ActivityController<BaseFragmentActivity> editor() {
		Intent intent = BaseFragmentActivity.createIntent(app, R.layout.fragment_postmessage).putExtra("tag", "");
		return loaded(Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup());
	}

	private static ActivityController<BaseFragmentActivity> loaded(ActivityController<BaseFragmentActivity> editor) {
		ViewGroup tags = editor.get().findViewById(R.id.flow_layout_add_label);
		// The editor is ready once its six hot tags are laid out.
		idleUntil(() -> tags.getChildCount() == 6);
		return editor;
	}

	/** A picture in the device's camera folder. */
	private static File devicePicture(String name) throws Exception {
		File picture = File.createTempFile(name, ".png");
		Files.write(picture.toPath(), (name + " picture").getBytes());
		// The temp file's bytes are its name plus " picture", and the File that
		// MediaStoreStandIn.put returns is the one used afterwards.
		return MediaStoreStandIn.put(picture.toPath());
	}

	/** Chooses the device's newest picture in the album the editor opens; the editor comes to the front again. */
	private void pickPicture(ActivityController<BaseFragmentActivity> editor) {
		editor.get().findViewById(R.id.iv_gallery_add).performClick();
		// The album covers the editor, so the editor is paused and stopped first.
		editor.pause().stop();
		AlbumActivity album = follow(AlbumActivity.class).get();
		GridView grid = album.findViewById(R.id.myGrid);
		// Cell 0 of the album grid is not a picture, so cell 1 is the newest one.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.choose_mark).performClick();
		assertEquals("1/9", text(album, R.id.tv_num));
		album.findViewById(R.id.tv_ok).performClick();
		assertTrue(album.isFinishing());
		// The album returns nothing through returnTo; the choice reaches the editor through
		// Bimp.tempSelectBitmap when the editor resumes.
		editor.restart().start().resume();
	}

	/** Posts what the editor holds; returns the share dialog that follows. */
	private static MyPostDialog submit(BaseFragmentActivity editor) {
		editor.findViewById(R.id.btn_postmessage).performClick();
		// Posting shows a MyPostDialog once the server accepts the post.
		idleUntil(() -> dialogShown() instanceof MyPostDialog);
		return (MyPostDialog) dialogShown();
	}

	private static boolean shareAsked(String platform, String... parts) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
			// A log message matches only if it starts with the platform name followed by " share"
			// and contains every part given.
			boolean all = item.msg.startsWith(platform + " share");
			for (String part : parts) {
				all &= item.msg.contains(part);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aNewPostWithTitleContentTwoTagsAndAnAlbumPictureIsUploadedAndTopsTheDiscoverFeedAndItsTags() throws Exception {
		MediaStoreStandIn.install();
		// The picture's bytes are kept to compare with what the server later serves.
		byte[] picture = Files.readAllBytes(devicePicture("charles").toPath());
		// the splash starts the ad service before the tabs open
		ServiceController<EasyPageService> ads = Robolectric.buildService(EasyPageService.class).create();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_community).performClick();
		idleUntil(() -> main.findViewById(R.id.send_info) != null);
		main.findViewById(R.id.send_info).performClick();
		// The editor is built through follow, so askedWith holds its request code for the later
		// returnTo to main.
		ActivityController<BaseFragmentActivity> editor = loaded(follow(BaseFragmentActivity.class));

		// title and content are written on a screen of their own
		long now = SystemClock.uptimeMillis();
		// A touch-down event, not a click, opens the separate writing screen.
		editor.get().findViewById(R.id.et_post_title).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		BaseFragmentActivity writing = follow(BaseFragmentActivity.class).get();
		writing.<TextView>findViewById(R.id.et_post_title).setText("秋天的波士顿");
		writing.<TextView>findViewById(R.id.et_post_content).setText("周末去了查尔斯河边，\n树叶全红了。");
		writing.findViewById(R.id.tv_complete_btn).performClick();
		// Delivers the writing screen's result, which fills the editor's title.
		returnTo(editor.get(), writing);
		assertEquals("秋天的波士顿", text(editor.get(), R.id.et_post_title));

		ViewGroup tags = editor.get().findViewById(R.id.flow_layout_add_label);
		// Hot tags 2 and 3 end up as tag ids "3" and "4" in the stored post.
		tags.getChildAt(2).performClick();
		tags.getChildAt(3).performClick();
		pickPicture(editor);
		MyPostDialog share = submit(editor.get());
		JSONObject written = server.store().posts(p -> true).get(0);
		assertEquals("秋天的波士顿", written.getString("title"));
		// The line break in the content is sent as <br>.
		assertEquals("周末去了查尔斯河边，<br>树叶全红了。", written.getString("content"));
		assertEquals("[\"3\",\"4\"]", written.getJSONArray("tags_id").toJSONString());
		String image = written.getJSONArray("images").getString(0);
		// The image URL with this suffix must serve back exactly the bytes picked.
		try (InputStream served = new URL(image + "@300w_90q.jpg").openStream()) {
			assertTrue(Arrays.equals(picture, served.readAllBytes()));
		}

		// Cancelling the share dialog finishes the editor. Its result makes main show the discover
		// page (pager item 1) with the new post at the top.
		share.findViewById(R.id.tv_post_cancel).performClick();
		returnTo(main, editor.get());
		XListView found = main.findViewById(R.id.pager).findViewById(R.id.list_view);
		idleUntil(() -> cards(found).getCount() > 0 && "秋天的波士顿".equals(text(cards(found).getView(0, null, found), R.id.tv_postTitle)));
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		Intent tag = new Intent(app, TagDetailActivity.class).putExtra("tag_title", "美国留学").putExtra("tag_id", "4");
		// The tag screen for id "4" also lists the new post first.
		XListView tagged = Robolectric.buildActivity(TagDetailActivity.class, tag).setup().get().findViewById(R.id.list_view);
		idleUntil(() -> cards(tagged).getCount() > 0);
		assertEquals("秋天的波士顿", text(cards(tagged).getView(0, null, tagged), R.id.tv_postTitle));
		// The ad service was created by this test, so it is destroyed here.
		ads.destroy();
	}

	@Test
	public void theLabelScreenAddsOtherTagsToThoseChosenUpToThree() {
		ActivityController<BaseFragmentActivity> editor = editor();
		ViewGroup chosen = editor.get().findViewById(R.id.flow_layout_add_label);
		chosen.getChildAt(0).performClick();
		editor.get().findViewById(R.id.post_more_tag).performClick();
		BaseFragmentActivity labels = follow(BaseFragmentActivity.class).get();
		ViewGroup other = labels.findViewById(R.id.flow_layout_other_label);
		// The label screen loads six other tags, and the hot tag chosen in the editor arrives
		// checked.
		idleUntil(() -> other.getChildCount() == 6);
		assertTrue(((CheckBox) labels.<ViewGroup>findViewById(R.id.flow_layout_hot_label).getChildAt(0)).isChecked());
		other.getChildAt(0).performClick();
		other.getChildAt(1).performClick();
		// One hot tag plus two others makes three, so a fourth box is refused, stays unchecked and
		// shows a toast.
		other.getChildAt(2).performClick();
		assertFalse(((CheckBox) other.getChildAt(2)).isChecked());
		assertEquals("最多选择3个标签", ShadowToast.getTextOfLatestToast());
		labels.findViewById(R.id.tv_label_top_right).performClick();
		returnTo(editor.get(), labels);

		// The editor shows its six hot tags plus the two added, eight in all, with three checked
		// among the first four.
		assertEquals(8, chosen.getChildCount());
		for (int i = 0; i < 4; i++) {
			CheckBox box = (CheckBox) chosen.getChildAt(i);
			assertEquals(new String[]{"托福", "签证", "GRE", "雅思"}[i], box.getText().toString());
			assertEquals(i < 3, box.isChecked());
		}
	}

	@Test
	public void afterPostingTheChosenPlatformIsAskedForThePostsLinkAndItsCompletionClosesTheEditor() {
		ActivityController<BaseFragmentActivity> editor = editor();
		editor.get().<TextView>findViewById(R.id.et_post_content).setText("第一次发帖");
		MyPostDialog share = submit(editor.get());
		// The store lists the newest post first, so index 0 is the one just posted.
		String postId = server.store().posts(p -> true).get(0).getString("post_id");
		CheckBox wechat = share.findViewById(R.id.cb_wechat);
		wechat.performClick();
		// The first platform box is refused because its app is not installed.
		assertFalse(wechat.isChecked());
		assertEquals("没有安装微信，无法同步到微信", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.cb_qzone).performClick();
		// Checking another platform enables the confirm button, and confirming sends a share
		// request with the post's text and link.
		assertTrue(share.findViewById(R.id.post_confirm).isEnabled());
		share.findViewById(R.id.post_confirm).performClick();
		assertTrue(shareAsked("QZone", "text=第一次发帖",
				"titleUrl=http://wap.postshare.example/community/abroadPost?post_id=" + postId + "&app_name=abroad&share_id=10001&channel=5"));

		// the platform tells the editor the share is done (after the stand-in's own answer)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		PostMessageFragment writing = (PostMessageFragment) editor.get().getSupportFragmentManager().findFragmentById(R.id.postmessageFragment);
		writing.onComplete(ShareSDK.getPlatform(app, QZone.NAME), 9, new HashMap<>());
		// The fragment's completion listener closes the editor with a "send" result.
		idleUntil(() -> editor.get().isFinishing() && "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(share.isShowing());
		assertEquals("send", shadowOf(editor.get()).getResultIntent().getStringExtra("type"));
	}

	@Test
	public void theAlbumShowsTheDevicesPicturesByFolderAndTheFolderPicked() throws Exception {
		MediaStoreStandIn.install();
		devicePicture("charles");
		File screenshot = devicePicture("screen");
		// The screenshot is moved into Pictures/Screenshots before the album opens, so the album
		// groups it under that folder.
		File moved = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/screen.png");
		moved.getParentFile().mkdirs();
		assertTrue(screenshot.renameTo(moved));
		ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class).setup();
		GridView grid = album.get().findViewById(R.id.myGrid);
		// Two pictures give three cells, because cell 0 carries no choose mark.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.choose_mark).getVisibility());

		album.get().findViewById(R.id.tv_album).performClick();
		album.pause().stop();
		ImageFile folders = follow(ImageFile.class).get();
		android.widget.ListView list = folders.findViewById(R.id.lv_filelist);
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Only the Screenshots row is checked and tapped, and tapping it closes the folder
			// screen.
			if (text(row, R.id.file_name).equals("Screenshots")) {
				assertEquals("1", text(row, R.id.file_count));
				row.performClick();
			}
		}
		assertTrue(folders.isFinishing());
		album.restart().start().resume();
		assertEquals("Screenshots", text(album.get(), R.id.navi_title_text));
		// The picked folder shows only its one picture, so cell 0 is now a picture with a choose
		// mark.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.choose_mark).getVisibility());
	}

	@Test
	public void leavingADraftAsksFirstAndGivingUpClosesTheEditor() {
		ActivityController<BaseFragmentActivity> editor = editor();
		editor.get().<TextView>findViewById(R.id.et_post_content).setText("草稿");
		editor.get().findViewById(R.id.tv_back_btn).performClick();
		// Leaving with text asks first; "no" closes the dialog and keeps the editor open.
		assertEquals("放弃这次发帖吗？写下的内容不会保存", text(dialogShown().getWindow().getDecorView(), R.id.tv_content));
		dialogShown().findViewById(R.id.btn_no).performClick();
		assertNull(dialogShown());
		assertFalse(editor.get().isFinishing());

		editor.get().findViewById(R.id.tv_back_btn).performClick();
		dialogShown().findViewById(R.id.btn_yes).performClick();
		assertTrue(editor.get().isFinishing());
		// "Yes" finishes the editor with this type as spelled.
		assertEquals("cacel", shadowOf(editor.get()).getResultIntent().getStringExtra("type"));
	}

	@Test
	public void aReplysNameIsPaintedInItsOwnBlueNotInWhite() {
		SpannableTextView reply = new SpannableTextView(app);
		reply.setHtmlText(false, "@小鹿", ":  谢谢  ");
		TextPaint paint = new TextPaint();
		// Every style covering the first character is applied in turn, so the last one to set a
		// colour decides the result.
		for (CharacterStyle style : ((Spanned) reply.getText()).getSpans(0, 1, CharacterStyle.class)) {
			style.updateDrawState(paint);
		}
		assertEquals(Color.rgb(74, 144, 226), paint.getColor());
	}

	@Test
	public void aRefusedUploadSaysThePostFailedAndOffersNoSharing() {
		// The server refuses the upload with an error code, and the editor must stay open with no
		// share dialog.
		server.on(ServerStandIn.COMMUNITY, "/community/tagposts", call -> call.fail("500", "服务器维护中"));
		ActivityController<BaseFragmentActivity> editor = editor();
		editor.get().<TextView>findViewById(R.id.et_post_content).setText("第一次发帖");
		editor.get().findViewById(R.id.btn_postmessage).performClick();
		idleUntil(() -> "发帖失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialogShown() instanceof MyPostDialog);
		assertFalse(editor.get().isFinishing());
	}

	@Test
	public void anUploadAnsweredWithAPageInsteadOfTheEnvelopeSaysThePostFailed() {
		// A 200 reply with an HTML page and no JSON envelope must be treated as a failed post too.
		server.on(ServerStandIn.COMMUNITY, "/community/tagposts",
				call -> call.send(200, "text/html; charset=utf-8", "<html>服务器维护中</html>".getBytes(StandardCharsets.UTF_8)));
		ActivityController<BaseFragmentActivity> editor = editor();
		editor.get().<TextView>findViewById(R.id.et_post_content).setText("第一次发帖");
		editor.get().findViewById(R.id.btn_postmessage).performClick();
		idleUntil(() -> "发帖失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialogShown() instanceof MyPostDialog);
	}

	@Test
	public void theShareDialogsCloseIconClosesItAndTheEditor() {
		ActivityController<BaseFragmentActivity> editor = editor();
		editor.get().<TextView>findViewById(R.id.et_post_content).setText("第一次发帖");
		MyPostDialog share = submit(editor.get());
		share.findViewById(R.id.post_cancel).performClick();
		assertFalse(share.isShowing());
		assertTrue(editor.get().isFinishing());
		// The close icon finishes the editor with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
	}

	@Test
	public void thePictureStripOpensAPictureOrTheAlbumAndDropsAPicture() throws Exception {
		MediaStoreStandIn.install();
		devicePicture("charles");
		ActivityController<BaseFragmentActivity> editor = editor();
		pickPicture(editor);
		GridView strip = editor.get().findViewById(R.id.gv_post);
		// One picture gives two cells: the picture at index 0 and the add cell at index 1.
		assertEquals(2, strip.getAdapter().getCount());
		strip.getAdapter().getView(1, null, strip).findViewById(R.id.iv_gallery_item_img).performClick();
		// Reading the album intent here removes it, so the later follow finds the gallery's.
		assertEquals(AlbumActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		strip.getAdapter().getView(0, null, strip).findViewById(R.id.iv_gallery_item_img).performClick();
		assertEquals(1, follow(GalleryActivity.class).get().<ViewGroup>findViewById(R.id.ll_gallery_point).getChildCount());

		strip.getAdapter().getView(0, null, strip).findViewById(R.id.tv_gallery_item_delete).performClick();
		// Dropping the last picture empties the selection, hides the strip and shows the add
		// button.
		assertTrue(Bimp.tempSelectBitmap.isEmpty());
		assertEquals(View.GONE, editor.get().findViewById(R.id.hs_gallery_view).getVisibility());
		assertEquals(View.VISIBLE, editor.get().findViewById(R.id.iv_gallery_add).getVisibility());
	}

	@Test
	public void aPictureBoundWhereTheAddCellWasCanStillBeDropped() throws Exception {
		MediaStoreStandIn.install();
		devicePicture("charles");
		ActivityController<BaseFragmentActivity> editor = editor();
		pickPicture(editor);
		GridView strip = editor.get().findViewById(R.id.gv_post);
		// the grid hands a cell's view on to another place: here the add cell's, to the picture
		View cell = strip.getAdapter().getView(0, strip.getAdapter().getView(1, null, strip), strip);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_gallery_item_delete).getVisibility());
	}

	@Test
	public void atNinePicturesTheAlbumSwapsOneForAnother() throws Exception {
		MediaStoreStandIn.install();
		for (int i = 0; i < 10; i++) {
			devicePicture("photo" + i);
		}
		ActivityController<AlbumActivity> first = Robolectric.buildActivity(AlbumActivity.class).setup();
		GridView grid = first.get().findViewById(R.id.myGrid);
		// Cells 1 to 9 are the first nine pictures; cell 0 is not a picture.
		for (int i = 1; i <= 9; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.choose_mark).performClick();
		}
		first.get().findViewById(R.id.tv_ok).performClick();
		assertEquals(9, Bimp.tempSelectBitmap.size());

		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
		GridView again = album.findViewById(R.id.myGrid);
		// Items are captured before clicking: cell 1 is unchosen, leaving 8 of 9, then cell 10,
		// the tenth picture, refills the ninth place.
		Object dropped = again.getAdapter().getItem(1);
		Object added = again.getAdapter().getItem(10);
		again.getAdapter().getView(1, null, again).findViewById(R.id.choose_mark).performClick();
		assertEquals("8/9", text(album, R.id.tv_num));
		again.getAdapter().getView(10, null, again).findViewById(R.id.choose_mark).performClick();
		assertEquals("9/9", text(album, R.id.tv_num));
		album.findViewById(R.id.tv_ok).performClick();
		assertEquals(9, Bimp.tempSelectBitmap.size());
		assertTrue(Bimp.tempSelectBitmap.contains(added));
		assertFalse(Bimp.tempSelectBitmap.contains(dropped));
	}
}
