/*
 * Checks the profile editor and the Settings screens for a logged-in user, against a ServerStandIn
 * that each test starts, routes traffic through and stops. Before each test the first test account
 * logs in, and its data sits in the server's store as user 10001. Tests build screens with open(),
 * drive them with tap() and type() and read them with text(). Those helpers act directly on views
 * and do not idle the looper, so waits go through idleUntil. Results are checked on screen, in
 * toasts and dialogs, and in server.store().
 */
package com.velvora.abroad.activity;

import static com.velvora.testing.LoopbackServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvora.abroad.R;
import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.abroad.wheelpicker.WheelPicker;
import com.velvora.baselib.model.UserInfo;
import com.velvora.login.LoginActivity;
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

import java.io.File;
import java.util.List;

/** The profile and the screens of Settings for a logged-in user, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServerStandIn server;

	@Before
	public void logIn() throws Exception {
		server = ServerStandIn.start();
		server.useAsProxy();
		// Logging in needs the proxy to be in place already, so this follows useAsProxy.
		Accounts.logIn("13800000001", "123456");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static <T extends Activity> T open(Class<T> type) {
		// Builds the screen with no intent extras and brings it to resumed.
		return Robolectric.buildActivity(type).setup().get();
	}

	private static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theProfilesTwoStepsSaveTheWheelsPicksAndTheTypedScoresAndTheProfileShowsThem() {
		MyPersonalInfoActivity intent = open(MyPersonalInfoActivity.class);
		// A non-null myInfos means the profile fetch has finished, so the pickers have their data.
		idleUntil(() -> intent.myInfos != null);
		tap(intent, R.id.fl_country);
		// The wheel listener is called directly with index 1 instead of scrolling the wheel; the
		// view argument is not needed for this call.
		intent.wheelListener.onItemSelected(intent.firstPicker, null, 1);
		// The pick only reaches the screen when the popup's OK is tapped.
		intent.pickerPopup.getContentView().findViewById(R.id.tv_py_ok).performClick();
		tap(intent, R.id.fl_intent);
		intent.wheelListener.onItemSelected(intent.firstPicker, null, 1);
		// The intent picker uses two wheels: the first wheel is set to index 1 and the second to
		// index 2.
		intent.wheelListener.onItemSelected(intent.secondPicker, null, 2);
		intent.pickerPopup.getContentView().findViewById(R.id.tv_py_ok).performClick();
		assertEquals("英国", text(intent, R.id.tv_country));
		assertEquals("市场营销", text(intent, R.id.tv_intent));
		tap(intent, R.id.tv_go_mybg);

		Intent next = shadowOf(intent).getNextStartedActivity();
		// Built with the intent the first step started, so the second step receives what the first
		// step passed it.
		NextPersonalInfoActivity background = Robolectric.buildActivity(NextPersonalInfoActivity.class, next).setup().get();
		// a middle-school stage: the school picked before is dropped, a middle school is picked
		tap(background, R.id.fl_class);
		// OK without moving the wheel accepts the stage the wheel shows by default.
		background.popupWindow.getContentView().findViewById(R.id.tv_py_ok).performClick();
		// Changing the stage resets the school field to its required-field placeholder.
		assertEquals("必填", text(background, R.id.tv_school));
		tap(background, R.id.fl_school);
		// The listener is built on the second screen and told index 2 was chosen; the view
		// arguments are null.
		new WheelPickerChangeListener(background).onItemSelected(null, null, 2);
		background.popupWindow.getContentView().findViewById(R.id.tv_py_ok).performClick();
		type(background, R.id.et_gpa, "88");
		type(background, R.id.et_toelf, "150");
		// A TOEFL of 150 is cleared by the field's input handling, while 105 below stays.
		assertEquals("", text(background, R.id.et_toelf));
		type(background, R.id.et_toelf, "105");
		type(background, R.id.et_ielts, "7");
		tap(background, R.id.tv_ok);
		// Tapping tv_ok saves the profile, and both steps finish only after the save.
		idleUntil(() -> background.isFinishing() && intent.isFinishing());

		JSONObject saved = server.store().user("10001").getJSONObject("profile");
		// Picking index 1 on the country wheel is expected to store country id "2".
		assertEquals("2", saved.getString("country_id"));
		assertEquals("高一在读", saved.getString("stage_name"));
		// A fresh profile screen reloads from the server, so these checks read the saved data and
		// not the editors' state.
		ShowMyInfoActivity profile = open(ShowMyInfoActivity.class);
		idleUntil(() -> text(profile, R.id.tv_country_name).equals("英国"));
		assertEquals("市场营销", text(profile, R.id.tv_major_name));
		assertEquals("外国语学校", text(profile, R.id.tv_school_name));
		assertEquals("88", text(profile, R.id.tv_user_gpa));
		assertEquals("105", text(profile, R.id.tv_user_toefl));
		assertEquals("7", text(profile, R.id.tv_user_ielts));
	}

	@Test
	public void aSchoolPickedAfterTheStagePickerWasCancelledIsTheOneTheWheelShowed() {
		MyPersonalInfoActivity intent = open(MyPersonalInfoActivity.class);
		idleUntil(() -> intent.myInfos != null);
		tap(intent, R.id.tv_go_mybg);
		NextPersonalInfoActivity background = Robolectric.buildActivity(NextPersonalInfoActivity.class,
				shadowOf(intent).getNextStartedActivity()).setup().get();
		tap(background, R.id.fl_class);
		// tv_py_no cancels the stage picker without applying the wheel's stage.
		background.popupWindow.getContentView().findViewById(R.id.tv_py_no).performClick();
		tap(background, R.id.fl_school);
		new WheelPickerChangeListener(background).onItemSelected(null, null, 1);
		background.popupWindow.getContentView().findViewById(R.id.tv_py_ok).performClick();
		// the stage is still 本科在读, so the wheel showed the universities
		assertEquals("本科在读", text(background, R.id.tv_class));
		assertEquals("理工大学", text(background, R.id.tv_school));
	}

	@Test
	public void aTapOnTheCurvedRowJustBelowTheMiddlePicksThatRow() {
		MyPersonalInfoActivity intent = open(MyPersonalInfoActivity.class);
		idleUntil(() -> intent.myInfos != null);
		tap(intent, R.id.fl_country);
		WheelPicker wheel = intent.firstPicker;
		wheel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		// Measuring with an exact width and open height and then laying out gives the wheel a real
		// height for the touch math.
		wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
		// five rows fill the wheel; on the drum the next row is drawn 1.5 rows below the middle
		float row = wheel.getHeight() / 5f;
		// For a height of 500: each row is 100, the middle is 250, and y is 250 + 160 = 410,
		// inside the row drawn 1.5 rows below the middle.
		float y = wheel.getHeight() / 2f + 1.6f * row;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
		// A DOWN and an UP at the same point with no move between them count as a tap.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, y, 0));
		intent.pickerPopup.getContentView().findViewById(R.id.tv_py_ok).performClick();
		// The tapped row must select country index 1.
		assertEquals(intent.countryList.get(1), text(intent, R.id.tv_country));
	}

	@Test
	public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
		File cached = new File(app.getCacheDir(), "old-answer.json");
		// createNewFile returns true only if the file did not exist before.
		assertTrue(cached.createNewFile());
		SettingActivity settings = open(SettingActivity.class);
		tap(settings, R.id.clear_cache_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// Waits for the success toast, which shows that clearing has finished.
		idleUntil(() -> app.getString(R.string.set_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
	}

	@Test
	public void checkingForUpdatesInSettingsOffersTheUpdateTheUserIgnoredAtStart() {
		// Marks the update as ignored, as if the user had dismissed it at start.
		PrefsStore.getInstance().setUpdate(true);
		SettingActivity settings = open(SettingActivity.class);
		tap(settings, R.id.ll_update_easy);
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// A manual check from Settings still shows the prompt with a visible yes button.
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).getVisibility());
	}

	@Test
	public void aLogoutAnsweredWithANumericStatusLogsOutToo() {
		// Any activity can serve as the shell; it is set so the logout path has an instance to
		// finish.
		MainActivity.instance = open(Activity.class);
		SettingActivity settings = open(SettingActivity.class);
		// The callback is given a body whose status_code is the number 200 rather than a string,
		// with no network call.
		new ClearCacheCallback(settings).onSuccess("{\"status_code\":200,\"msg\":\"成功\"}");
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertFalse(UserInfo.getInstance(app).isLogin());
		assertTrue(MainActivity.instance.isFinishing());
	}

	@Test
	public void feedbackNeedsContentAndIsStoredWithTheContact() {
		OpinionBackActivity feedback = open(OpinionBackActivity.class);
		// Submit stays disabled while the feedback text is empty.
		assertFalse(feedback.submitButton.isEnabled());
		type(feedback, R.id.feedback_edit_text, "希望增加更多加拿大院校的资料");
		type(feedback, R.id.contact_edit_text, "xiaolu@studyapp.example");
		assertTrue(feedback.submitButton.isEnabled());
		feedback.submitButton.performClick();
		// The screen closes only after the server accepts the feedback.
		idleUntil(feedback::isFinishing);
		assertEquals(app.getString(R.string.set_feedback_success), ShadowToast.getTextOfLatestToast());
		List<JSONObject> stored = server.store().feedback();
		assertEquals("希望增加更多加拿大院校的资料", stored.get(0).getString("content"));
		assertEquals("xiaolu@studyapp.example", stored.get(0).getString("contact"));
		// The server stores the logged-in user's uid with each entry.
		assertEquals("10001", stored.get(0).getString("uid"));
	}

	@Test
	public void feedbackTheServerRefusesShowsItsMessageAndNoThanks() {
		OpinionBackActivity feedback = open(OpinionBackActivity.class);
		// Whitespace-only content is sent, and the refusal is the server's.
		type(feedback, R.id.feedback_edit_text, "   ");
		feedback.submitButton.performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast shows the message the server returned, and nothing is stored.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		assertTrue(server.store().feedback().isEmpty());
	}

	@Test
	public void theCommunityRulesPageShowsTheServersText() {
		CommunitynormActivity rules = open(CommunitynormActivity.class);
		WebView page = rules.findViewById(R.id.wv_community_content);
		// Waits for the page text to be loaded with loadDataWithBaseURL.
		idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("友善交流"));
	}
}
