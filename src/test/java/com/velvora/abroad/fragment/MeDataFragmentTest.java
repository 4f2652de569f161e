/*
 * Drives the Me tab of MainActivity under Robolectric with a logged-in account, against a local
 * server made the app's proxy, whose store the assertions read. Setup starts the server, the ad
 * service and the login before the activity is built, then opens the tab and keeps the fragment it
 * finds; teardown stops the service and the server. One test checks the name and the cached avatar
 * on first open. The other walks the camera path from the capture intent to the returned result,
 * then waits for network traffic to stop before comparing the server's stored avatar, the local
 * session and the screen.
 */
package com.velvora.abroad.fragment;

import static com.velvora.testing.LoopbackServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvora.abroad.R;
import com.velvora.abroad.activity.MainActivity;
import com.velvora.adlib.service.EasyPageService;
import com.velvora.baselib.model.UserInfo;
import com.velvora.server.ServerStandIn;
import com.velvora.testing.Accounts;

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
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The Me tab of a logged-in user, served by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeDataFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServerStandIn server;
	private ServiceController<EasyPageService> ads;
	private ActivityController<MainActivity> main;
	private MeDataFragment me;

	@Before
	public void openTheMeTabLoggedIn() throws Exception {
		server = ServerStandIn.start();
		// Made the proxy before the login and the activity are set up, so every request they send,
		// including the tab's first load, reaches this server.
		server.useAsProxy();
		ads = Robolectric.buildService(EasyPageService.class).create();
		Accounts.logIn("13800000001", "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.iv_myinfos).performClick();
		// Lets the work the tab click posted to the main looper run, so the fragment is attached
		// in the container before it is looked up below.
		shadowOf(main.get().getMainLooper()).idle();
		me = (MeDataFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.activity_liner_main);
	}

	@After
	public void stop() {
		ads.destroy();
		server.stop();
	}

	/** The name, and the picture at the avatar's address as the image loader keeps it. */
	private void assertShows(String nickName, String avatar) {
		assertEquals(nickName, ((TextView) me.getView().findViewById(R.id.tv_me_name)).getText().toString());
		MemoryCache loaded = ImageLoader.getInstance().getMemoryCache();
		// Waits until some cache key begins with the avatar address and an underscore, since the
		// image loader's keys are the address followed by the target size, and that entry is the
		// very bitmap the head view draws; == compares identity, so another bitmap loaded from the
		// same address does not pass.
		idleUntil(() -> loaded.keys().stream().anyMatch(key -> key.startsWith(avatar + "_")
				&& loaded.get(key) == ((BitmapDrawable) me.headImage.getDrawable()).getBitmap()));
	}

	/** Runs the app until the server has had no request for half a second. */
	private void untilQuiet() {
		// requests holds the count at the start of each half-second window, and the loop ends only
		// when a whole window passes with the count unchanged: 3 before and 4 after repeats the
		// wait, 4 and 4 returns.
		int requests;
		do {
			requests = server.requestCount();
			// The deadline is fixed before the wait, so each window lasts half a second however
			// often idleUntil checks its condition.
			long until = System.currentTimeMillis() + 500;
			idleUntil(() -> System.currentTimeMillis() > until);
		} while (requests != server.requestCount());
	}

	@Test
	public void theMeTabShowsTheUsersNameAndTheAvatarAtItsAddress() {
		// The expected address is read from the server's record for user 10001, so the check
		// follows whatever the store holds.
		assertShows("留学新人", server.store().user("10001").getString("head_url"));
	}

	@Test
	public void aPhotoFromTheCameraIsUploadedOnceAndBecomesTheAvatar() throws Exception {
		// The capture path is run with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		me.headImage.performClick();
		// Tapping the avatar and then leftText leads to the capture request fetched next.
		me.leftText.performClick();
		ShadowActivity.IntentForResult camera = shadowOf(main.get()).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a real 64 by 48 JPEG to the path named in EXTRA_OUTPUT, because nothing else
		// fills that file under Robolectric; the returned result then points at an existing image.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		// the camera covers the app; back from it, the result comes before onResume
		main.pause().stop().restart();
		// The data intent is null, as when a camera saves to EXTRA_OUTPUT, so the photo can only
		// come from the file written above.
		shadowOf(main.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
		main.resume();

		// Waits for the upload and any requests that follow it to finish before the server's
		// record is read.
		untilQuiet();
		String avatar = server.store().user("10001").getString("head_url");
		// The stored address is the failure message, so a mismatch shows what the server holds.
		assertTrue(avatar, avatar.endsWith("/upload/avatar_10001_0.jpg"));
		// The local session must carry the same address the server now stores, not the one from
		// the login.
		assertEquals(avatar, UserInfo.getInstance(app).head_url);
		assertShows("留学新人", avatar);
	}
}
