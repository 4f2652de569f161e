/*
 * Runs MainActivity, the tab shell, under Robolectric against a ServerStandIn that each test
 * starts and routes traffic through. startApp must run before anything opens the shell: it starts
 * the server, then creates EasyPageService and waits for its four home-page ads. Each test then
 * calls open() or builds the activity itself, taps views and checks the screen, started intents,
 * the server's store or local login state. The tests cover rendering, tab switching, the banner
 * route, the update download, logout and back handling. update() finds the update prompt among all
 * shown dialogs, and stop() tears things down in reverse order.
 */
package com.velvora.abroad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.KeyEvent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvora.abroad.R;
import com.velvora.abroad.fragment.SchoolMainFragment;
import com.velvora.abroad.prefs.PrefsStore;
import com.velvora.abroad.service.UpdateCompleteService;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.model.UserInfo;
import com.velvora.login.LoginActivity;
import com.velvora.login.dao.UserDao;
import com.velvora.server.ServerStandIn;
import com.velvora.testing.Accounts;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The tab shell as the splash opens it, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept as a field so tests can read the intents and services started on the application
	 * through its shadow.
	 */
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
		// Blocks until the service holds four home-page ads, so the shell opens with its banner
		// data already loaded.
		LoopbackServer.idleUntil(() -> EasyPageService.getHomePageAds().size() == 4);
	}

	@After
	public void stop() {
		ads.destroy();
		server.stop();
	}

	private void open() {
		// setup() drives the activity through create, start and resume before the reference is
		// kept for the tests.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Eight laid-out school rows mark the home tab as fully loaded; tests that read content or
		// tap views rely on this wait.
		LoopbackServer.idleUntil(() -> ((ListView) main.findViewById(R.id.lv_school)).getChildCount() == 8);
	}

	/**
	 * Starts from the latest dialog and replaces it with the last shown dialog that is still
	 * showing and has a btn_yes, because another dialog may open after the update prompt; with no
	 * match the latest dialog is returned.
	 */
	private Dialog update() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.isShowing() && shown.findViewById(R.id.btn_yes) != null) {
				dialog = shown;
			}
		}
		return dialog;
	}

	@Test
	public void homeTabShowsTheServersBannerRankingsCuratedAndRecommendedRows() {
		open();
		View row = ((ListView) main.findViewById(R.id.lv_school)).getChildAt(0);
		assertEquals("哈佛大学", ((TextView) row.findViewById(R.id.main_listview_chinesename)).getText().toString());
		ViewGroup rankings = main.findViewById(R.id.rl_university_list);
		// The rankings block is expected to hold three children for the server's data.
		assertEquals(3, rankings.getChildCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.ll_school_gallery)).getChildCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.convenientBanner).getVisibility());
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void tabsSwitchAndTheMeTabAsksALoggedOutUserToLogIn() {
		open();
		main.findViewById(R.id.iv_community).performClick();
		// Idling the main looper lets the tab switch finish before visibility is checked.
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.pager).isShown());
		assertFalse(main.findViewById(R.id.sv_school_main).isShown());
		main.findViewById(R.id.iv_home).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.sv_school_main).isShown());
		// No account is logged in for this test, so the Me tab starts LoginActivity instead of
		// showing a tab.
		main.findViewById(R.id.iv_myinfos).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerTapIsRoutedByPushRouter() {
		Accounts.logIn("13800000001", "123456");
		open();
		main.findViewById(R.id.convenientBanner).performClick();
		// The banner tap is expected to start a VIEW intent carrying the page address the server
		// sent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://wap.studyapp.example/activity/summer", intent.getDataString());
	}

	@Test
	public void newerVersionOnTheServerOffersTheUpdateAndDownloadsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// as on a fresh install, updates not ignored (the store outlives a test's app)
		PrefsStore.getInstance().setUpdate(false);
		// Opening the shell runs the version check that shows the update prompt.
		open();
		Dialog dialog = update();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_yes).performClick();
		// Tapping yes starts UpdateCompleteService on the application; getNextStartedService also
		// removes it from the queue.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(UpdateCompleteService.class.getName(), start.getComponent().getClassName());
		ServiceController<UpdateCompleteService> download = Robolectric.buildService(UpdateCompleteService.class, start).create();
		// a system restart would bring no intent, so the service asks for none
		assertEquals(Service.START_NOT_STICKY, download.get().onStartCommand(start, 0, 1));
		// Waits until the download finishes and the installer activity is started.
		LoopbackServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// kept in the app's own folder and lent to the installer alone
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The installer's URI ends in the file name, which is looked up in the app's files folder;
		// a non-zero length shows bytes were written.
		File apk = new File(app.getFilesDir(), install.getData().getLastPathSegment());
		assertTrue(apk.length() > 0);
		download.destroy();
	}

	@Test
	public void settingsLogoutEndsTheSessionOnTheServerAndInTheApp() {
		Accounts.logIn("13800000001", "123456");
		open();
		// Settings opens while the shell is still alive, so the later check can confirm logout
		// finishes the shell too.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.logout_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		LoopbackServer.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Logout must clear the login key stored for user 10001 on the server as well as the flags
		// kept in the app.
		assertEquals("", server.store().user("10001").getString("login_key"));
		assertFalse(UserInfo.getInstance(app).isLogin());
		assertEquals(0, new UserDao(app).getLoginUser().islogin);
		assertTrue(main.isFinishing());
	}

	@Test
	public void backRightAfterTheExitHintClosesTheOpenFilterPanelAndStays() {
		open();
		// This first back press only shows the exit hint.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.findViewById(R.id.ll_school_query).performClick();
		assertTrue(((CheckBox) main.findViewById(R.id.school_box)).isChecked());
		// The second back press, made while the filter panel is open, must close the panel and
		// leave the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(((CheckBox) main.findViewById(R.id.school_box)).isChecked());
		assertFalse(main.isFinishing());
	}

	@Test
	public void aRecreatedShellShowsOneHomeTab() {
		ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
		// After recreation the looper is idled so restored fragments are attached before they are
		// counted; exactly one home fragment must remain.
		shell.recreate();
		shadowOf(shell.get().getMainLooper()).idle();
		int homes = 0;
		for (Fragment shown : shell.get().getSupportFragmentManager().getFragments()) {
			homes += shown instanceof SchoolMainFragment ? 1 : 0;
		}
		assertEquals(1, homes);
	}
}
