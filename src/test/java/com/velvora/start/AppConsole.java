package com.velvora.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvora.abroad.wheelpicker.WheelPicker;
import com.velvora.server.ServerStandIn;
import com.velvora.testing.MediaStoreStandIn;
import com.velvora.testing.Parcels;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: runs the app under Robolectric from its launcher activity, served by the server
 * stand-in, prints each screen and takes typed commands from standard input. Not a test: main()
 * runs {@link #session()} through JUnitCore so that Robolectric sets up the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppConsole.AlbumPicture.class, AppConsole.Keyboard.class}, qualifiers = "w1080dp-h1920dp")
public class AppConsole {

	/** The album's picture read from its address, as Android does (Robolectric's own gives a blank one). */
	@Implements(MediaStore.Images.Media.class)
	public static class AlbumPicture {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			try (InputStream in = resolver.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}

	/** The input method serves the app while its keyboard shows, so the app's own calls to hide it take effect. */
	@Implements(InputMethodManager.class)
	public static class Keyboard extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive() {
			return isSoftInputVisible();
		}
	}

	private static final String HELP = "commands: tap <id|text> | drag <id|text> <dx> <dy> | pick <row> [list-id] | type <id> <text> | send <id>"
			+ " | back | open <uri> | push <payload> | picture <image file> | shot <file.png> | wait <seconds> | screen | quit";

	public static void main(String[] args) throws Exception {
		// Robolectric decodes a real picture (the "picture" command) only with java.io open to it:
		// without that, the console starts itself again with it.
		if (!Object.class.getModule().isOpen("java.io", AppConsole.class.getModule())) {
			List<String> command = new ArrayList<>();
			command.add(ProcessHandle.current().info().command().orElse("java"));
			command.add("--add-opens=java.base/java.io=ALL-UNNAMED");
			command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
			command.addAll(List.of("-cp", System.getProperty("java.class.path"), AppConsole.class.getName()));
			System.exit(new ProcessBuilder(command).inheritIO().start().waitFor());
		}
		Result result = new JUnitCore().run(AppConsole.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private ServerStandIn server;
	private ActivityController<? extends Activity> startedLast;
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Deque<ShadowActivity.IntentForResult> startedWith = new ArrayDeque<>();
	/** Who asked for each result, and the results waiting for their asker to show again. */
	private final Map<ShadowActivity.IntentForResult, Activity> askedBy = new java.util.IdentityHashMap<>();
	private final Map<Activity, List<Runnable>> results = new HashMap<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/** A start for result that no activity of the app takes (the camera, the album), still unanswered. */
	private ShadowActivity.IntentForResult awaitingPicture;

	@Test
	public void session() throws Exception {
		// Frames come as the console's clock moves (settle), not on their own: otherwise each frame
		// moves the clock, and animations that keep starting one another never let it settle.
		ShadowChoreographer.setPaused(true);
		server = ServerStandIn.start();
		server.useAsProxy();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreStandIn.install();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(launch, -1);
		settle(1500);
		printToasts();
		print();
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		System.out.print("> ");
		System.out.flush();
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.equals("quit")) {
				break;
			}
			if (stack.isEmpty()) {
				System.out.println("the app has closed");
				break;
			}
			if (!line.isEmpty()) {
				try {
					run(line);
				} catch (Exception | LinkageError e) {
					System.out.println("! " + e);
					e.printStackTrace(System.out);
				}
			}
			System.out.print("> ");
			System.out.flush();
		}
	}

	private void run(String line) throws Exception {
		String[] parts = line.split("\\s+", 2);
		String arg = parts.length > 1 ? parts[1] : "";
		switch (parts[0]) {
			case "tap":
				tap(find(arg));
				break;
			case "drag": {
				String[] a = arg.split("\\s+");
				drag(find(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]));
				break;
			}
			case "pick": {
				String[] a = arg.split("\\s+");
				int position = Integer.parseInt(a[0]);
				if (a.length > 1 && find(a[1]) instanceof WheelPicker) {
					turn((WheelPicker) find(a[1]), position);
					break;
				}
				AdapterView<?> list = a.length > 1 ? (AdapterView<?>) find(a[1]) : firstList(root());
				View child = list.getChildAt(position - list.getFirstVisiblePosition());
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				break;
			}
			case "type": {
				String[] a = arg.split("\\s+", 2);
				((TextView) find(a[0])).setText(a.length > 1 ? a[1] : "");
				break;
			}
			case "send":
				((TextView) find(arg)).onEditorAction(EditorInfo.IME_ACTION_SEND);
				break;
			case "back":
				for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
					KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
					if (dialog() != null) {
						dialog().dispatchKeyEvent(key);
					} else {
						top().dispatchKeyEvent(key);
					}
				}
				break;
			case "open":
				start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)), -1);
				break;
			case "push":
				push(arg);
				break;
			case "picture":
				picture(arg);
				break;
			case "shot":
				shot(arg);
				return;
			case "wait":
				settle((long) (Double.parseDouble(arg) * 1000));
				break;
			case "screen":
				break;
			default:
				System.out.println(HELP);
				return;
		}
		settle(800);
		printToasts();
		if (stack.isEmpty()) {
			System.out.println("== the app has closed");
		} else {
			print();
		}
	}

	/** A finger's tap at the middle of the view, sent through the window as a touch; a view off the screen is clicked. */
	private void tap(View view) {
		View root = root();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		if (view.getWidth() == 0 || x >= root.getWidth() || y >= root.getHeight() || y < 0) {
			view.performClick();
			return;
		}
		long time = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Drags the wheel so that the row stops in its middle, as a finger would. */
	private static void turn(WheelPicker wheel, int row) throws ReflectiveOperationException {
		Method itemHeight = WheelPicker.class.getDeclaredMethod("itemHeight");
		itemHeight.setAccessible(true);
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		float to = y - (row - (int) field(wheel, "selectedPosition")) * (int) itemHeight.invoke(wheel);
		long time = android.os.SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, to, 0));
	}

	private static Object field(Object of, String name) throws ReflectiveOperationException {
		return field(of, of.getClass(), name);
	}

	private static Object field(Object of, Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}

	/**
	 * Answers the camera or album that the screen asked for with the image file, as those apps
	 * would: the camera writes it where the request says (EXTRA_OUTPUT), the album hands back its
	 * address. The screen is covered meanwhile, so it is paused and stopped, then comes back.
	 * With no screen waiting, the picture is put in the device's pictures (the camera folder),
	 * where the app's own album finds it.
	 */
	private void picture(String file) throws Exception {
		if (awaitingPicture == null) {
			System.out.println("-> put in the device's pictures: " + MediaStoreStandIn.put(Paths.get(file)));
			return;
		}
		Intent asked = awaitingPicture.intent;
		int code = awaitingPicture.requestCode;
		Intent result = new Intent();
		Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			Files.copy(Paths.get(file), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
		} else {
			result.setData(Uri.fromFile(new File(file).getAbsoluteFile()));
		}
		awaitingPicture = null;
		ActivityController<? extends Activity> caller = stack.peek();
		caller.pause().stop().restart();
		shadowOf(caller.get()).callOnActivityResult(code, Activity.RESULT_OK, parceled(result));
		caller.resume();
	}

	/** A finger's drag from the middle of the view by dx, dy pixels, in ten moves (a pull or a swipe). */
	private void drag(View view, float dx, float dy) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View root = root();
		long time = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** Delivers a push message to the manifest's push receiver, as the push service would. */
	private void push(String payload) throws Exception {
		PackageManager pm = app.getPackageManager();
		for (ActivityInfo receiver : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
			Intent intent = new Intent().setComponent(new ComponentName(receiver.packageName, receiver.name));
			android.os.Bundle extras = new android.os.Bundle();
			extras.putInt("action", 10001);
			extras.putByteArray("payload", payload.getBytes("UTF-8"));
			extras.putString("taskid", "console");
			extras.putString("messageid", String.valueOf(System.currentTimeMillis()));
			intent.putExtras(extras);
			((android.content.BroadcastReceiver) Class.forName(receiver.name).getDeclaredConstructor().newInstance())
					.onReceive(top(), intent);
		}
	}

	/** Draws the activity, and over it, dimmed, the dialog or popup that shows; writes a PNG. */
	private void shot(String file) throws Exception {
		int width = 1080, height = 1920;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		View screen = top().getWindow().getDecorView();
		layout(screen, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
		screen.draw(canvas);
		View window = root();
		if (window != screen) {
			canvas.drawColor(0x99000000);
			layout(window, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
			canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}

	private static void forceLayout(View view) {
		view.forceLayout();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				forceLayout(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Runs the window's pending traversal (touch mode, measure, layout) now, as a device's frame does before it draws. */
	private static void traverse(View window) {
		try {
			Method traversal = android.view.ViewRootImpl.class.getDeclaredMethod("doTraversal");
			traversal.setAccessible(true);
			if (window.getParent() instanceof android.view.ViewRootImpl) {
				traversal.invoke(window.getParent());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
		}
	}

	private static void layout(View view, int widthMode, int heightMode) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, widthMode), View.MeasureSpec.makeMeasureSpec(1920, heightMode));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	/** Starts an activity as the system would, or reports an intent that no activity of the app takes. */
	private void start(Intent intent, int requestCode) {
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		if (intent.getComponent() == null && (info == null || !info.activityInfo.packageName.equals(app.getPackageName()))) {
			System.out.println("-> intent for outside the app: " + intent);
			if (requestCode >= 0 && !stack.isEmpty()) {
				awaitingPicture = new ShadowActivity.IntentForResult(intent, requestCode);
			}
			return;
		}
		String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
			Activity asker = requestCode >= 0 ? asker() : null;
			if (!stack.isEmpty()) {
				stack.peek().pause().stop();
			}
			ActivityController<? extends Activity> created = Robolectric.buildActivity(type, parceled(intent)).create();
			// Laid out at once, as a device's first frame comes before any answer from the network.
			View content = created.get().findViewById(android.R.id.content);
			layout(content, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
			startedLast = created.start().postCreate(null).resume().visible().topActivityResumed(true);
			// that layout came before the window, and answers may have come since: measured again before it is laid
			// out (a list counts the rows an answer added), then the window's first frame comes at once, measuring
			// every view again, as a device's first does; no later frame changes its touch mode
			layout(content, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
			forceLayout(startedLast.get().getWindow().getDecorView());
			traverse(startedLast.get().getWindow().getDecorView());
			stack.push(startedLast);
			ShadowActivity.IntentForResult request = new ShadowActivity.IntentForResult(intent, requestCode);
			if (requestCode >= 0) {
				askedBy.put(request, asker);
			}
			startedWith.push(request);
		} catch (ClassNotFoundException e) {
			System.out.println("-> no such activity: " + name);
		}
	}

	/** The activity that asked for a result: the one whose started-for-result flag is up (then lowered), else the top one. */
	private Activity asker() {
		try {
			Field asked = Activity.class.getDeclaredField("mStartedActivity");
			asked.setAccessible(true);
			for (ActivityController<? extends Activity> shown : stack) {
				if (asked.getBoolean(shown.get())) {
					asked.setBoolean(shown.get(), false);
					return shown.get();
				}
			}
		} catch (ReflectiveOperationException e) {
			// no flag to read: the top one asked
		}
		return stack.isEmpty() ? null : top();
	}

	/** The intent as the system hands it on (extras copied); extras that can't cross are reported and handed on as they are. */
	private static Intent parceled(Intent intent) {
		try {
			return Parcels.parceled(intent);
		} catch (RuntimeException e) {
			System.out.println("! the intent's extras can't cross to the system: " + e);
			return intent;
		}
	}

	/** Runs the main looper in step with the clock until the app is quiet; follows started and finished activities. */
	private void settle(long minMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + minMillis;
		long quietSince = System.currentTimeMillis();
		while (true) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			keyboard();
			frame();
			boolean changed = follow();
			int requests = server.requestCount();
			if (changed || requests != lastRequests) {
				lastRequests = requests;
				quietSince = System.currentTimeMillis();
			}
			long now = System.currentTimeMillis();
			if (now >= end && now - quietSince >= 400) {
				return;
			}
		}
	}

	/** How much of the screen the on-screen keyboard takes. */
	private static final int KEYBOARD_HEIGHT = 700;

	/**
	 * The on-screen keyboard, which Robolectric lacks: while the app shows it, the window's content
	 * gives up its lower part, as a window that resizes for the keyboard does.
	 */
	private void keyboard() {
		if (stack.isEmpty()) {
			return;
		}
		View content = top().findViewById(android.R.id.content);
		int bottom = keyboardShown() ? KEYBOARD_HEIGHT : 0;
		if (content != null && content.getPaddingBottom() != bottom) {
			content.setPadding(0, 0, 0, bottom);
		}
	}

	private boolean keyboardShown() {
		return shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
	}

	private Canvas frameCanvas;

	/** Draws the screen as each frame does, laid out first where it needs it, so that what moves on drawing (scrollers, animations) moves on. */
	private void frame() {
		if (stack.isEmpty()) {
			return;
		}
		if (frameCanvas == null) {
			frameCanvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
		}
		View screen = top().getWindow().getDecorView();
		for (View window : root() != screen ? new View[]{screen, root()} : new View[]{screen}) {
			if (window.isDirty()) {
				changedLists(window);
				if (window.isLayoutRequested()) {
					traverse(window);
				}
				drawnAt(window, android.os.SystemClock.uptimeMillis());
				window.draw(frameCanvas);
			}
		}
	}

	/**
	 * Asks a layout of each list whose rows changed since its last one, its adapter not yet told: a device's frame
	 * redraws only what was invalidated and keeps such a list's picture, but this one draws every view.
	 */
	private static void changedLists(View view) {
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null
				&& ((AdapterView<?>) view).getCount() != ((AdapterView<?>) view).getAdapter().getCount()) {
			view.requestLayout();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			changedLists(((ViewGroup) view).getChildAt(i));
		}
	}

	/** Sets the window's drawing time, by which its views' running animations move on (Robolectric's window draws nothing, so never sets it). */
	private static void drawnAt(View window, long time) {
		try {
			Object attached = field(window, View.class, "mAttachInfo");
			if (attached != null) {
				Field drawingTime = attached.getClass().getDeclaredField("mDrawingTime");
				drawingTime.setAccessible(true);
				drawingTime.setLong(attached, time);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private int lastRequests;
	private int toastsPrinted;

	/** The text of each toast shown since the last call. */
	private void printToasts() throws ReflectiveOperationException {
		List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
		Field text = ShadowToast.class.getDeclaredField("text");
		text.setAccessible(true);
		for (; toastsPrinted < toasts.size(); toastsPrinted++) {
			android.widget.Toast toast = toasts.get(toastsPrinted);
			// a toast with a view of its own (a TextView) carries its text there
			Object shown = toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText() : text.get(Shadow.extract(toast));
			System.out.println("[toast] " + shown);
		}
	}

	private boolean follow() {
		boolean changed = false;
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			ActivityController<? extends Activity> done = stack.pop();
			ShadowActivity.IntentForResult request = startedWith.pop();
			Activity asker = askedBy.remove(request);
			int code = shadowOf(done.get()).getResultCode();
			Intent data = shadowOf(done.get()).getResultIntent();
			done.pause().stop().destroy();
			if (asker != null) {
				// by the request's own code: Robolectric's receiveResult takes the code of the latest
				// start of an equal intent (another screen of the same host activity)
				results.computeIfAbsent(asker, a -> new ArrayList<>()).add(() -> shadowOf(asker).callOnActivityResult(request.requestCode, code, parceled(data)));
			}
			if (!stack.isEmpty()) {
				Activity previous = stack.peek().get();
				List<Runnable> waiting = results.remove(previous);
				if (waiting != null) {
					waiting.forEach(Runnable::run);
				}
				if (!previous.isFinishing()) {
					stack.peek().restart().resume();   // restart() starts it too
				}
			}
			changed = true;
		}
		ShadowActivity.IntentForResult next;
		while ((next = nextStarted()) != null) {
			start(next.intent, next.requestCode);
			changed = true;
		}
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			startService(service);
			changed = true;
		}
		while ((service = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> running = services.remove(service.getComponent().getClassName());
			if (running != null) {
				running.destroy();
			}
		}
		return changed;
	}

	/** Creates a started service of the app, as the system would, and hands it the start command. */
	private void startService(Intent intent) {
		String name = intent.getComponent().getClassName();
		try {
			ServiceController<? extends Service> running = services.get(name);
			if (running == null) {
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
				running = Robolectric.buildService(type, intent).create();
				services.put(name, running);
			}
			running.withIntent(intent).startCommand(0, services.size());
		} catch (ClassNotFoundException e) {
			System.out.println("-> no such service: " + name);
		}
	}

	/**
	 * The starts of every activity, read through the newest one (the list is the instrumentation's, one for all).
	 * Each start goes in two lists, this one last, so a start that another thread is still logging is read once, later.
	 */
	private ShadowActivity.IntentForResult nextStarted() {
		Activity newest = startedLast == null ? null : startedLast.get();
		ShadowActivity.IntentForResult next = newest == null ? null : shadowOf(newest).getNextStartedActivityForResult();
		if (next != null) {
			shadowOf(app).getNextStartedActivity();
		}
		return next;
	}

	private Activity top() {
		return stack.peek().get();
	}

	private View root() {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			return popup.getContentView().getRootView();
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			return dialog.getWindow().getDecorView();
		}
		return top().getWindow().getDecorView();
	}

	/** The newest dialog that is still showing. */
	private static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The view with that id name or text that is on the screen (not on a pager's page off it), else the first one. */
	private View find(String key) {
		View found = find(root(), key, true);
		if (found == null) {
			found = find(root(), key, false);
		}
		if (found == null) {
			throw new IllegalArgumentException("no visible view " + key);
		}
		return found;
	}

	private View find(View view, String key, boolean onScreen) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if ((key.equals(idName(view)) || (view instanceof TextView && key.contentEquals(((TextView) view).getText())))
				&& (!onScreen || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), key, onScreen);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private AdapterView<?> firstList(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 0) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> list = firstList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	private String idName(View view) {
		if (view.getId() == View.NO_ID) {
			return null;
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void print() {
		View root = root();
		layout(root, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
		StringBuilder out = new StringBuilder("== ").append(top().getClass().getSimpleName());
		for (String fragment : fragments(top())) {
			out.append(" / ").append(fragment);
		}
		if (dialog() != null) {
			out.append(" [dialog]");
		}
		if (keyboardShown()) {
			out.append(" [keyboard]");
		}
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			out.append(" [popup]");
		}
		out.append('\n');
		print(root, "", out);
		System.out.print(out);
	}

	private void print(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(view);
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
		boolean shown = id != null || (text != null && text.length() > 0);
		if (shown) {
			out.append(indent).append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
			if (text != null && text.length() > 0) {
				out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
			}
			if (view instanceof EditText && text != null && text.length() == 0 && ((EditText) view).getHint() != null) {
				out.append(" hint \"").append(((EditText) view).getHint()).append('"');
			}
			if (view instanceof Checkable) {
				out.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
			}
			if (!view.isEnabled()) {
				out.append(" (disabled)");
			}
			if (view instanceof android.widget.ImageView) {
				out.append(imageName((android.widget.ImageView) view));
			}
			if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
				String page = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
				out.append(" \"").append(page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('"');
			}
			out.append('\n');
			if (view instanceof WheelPicker) {
				printWheel((WheelPicker) view, indent + "  ", out);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			String inner = shown ? indent + "  " : indent;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (view instanceof AdapterView) {
					out.append(inner).append("row ").append(((AdapterView<?>) view).getFirstVisiblePosition() + i).append(":\n");
					print(group.getChildAt(i), inner + "  ", out);
				} else {
					print(group.getChildAt(i), inner, out);
				}
			}
		}
	}

	/** " src=NAME" for an image the code set from a resource (a state icon), else "". */
	private static String imageName(android.widget.ImageView view) {
		try {
			int resource = (int) field(view, android.widget.ImageView.class, "mResource");
			return resource == 0 ? "" : " src=" + view.getResources().getResourceEntryName(resource);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return "";
		}
	}

	/** The wheel's rows, the one in its middle marked [x]. */
	private static void printWheel(WheelPicker wheel, String indent, StringBuilder out) {
		try {
			List<?> rows = (List<?>) field(wheel, "data");
			int selected = (int) field(wheel, "selectedPosition");
			for (int i = 0; i < rows.size(); i++) {
				out.append(indent).append("row ").append(i).append(": ").append(rows.get(i)).append(i == selected ? " [x]" : "").append('\n');
			}
		} catch (ReflectiveOperationException e) {
			out.append(indent).append("?\n");
		}
	}

	/** The visible support fragments, read from the fragment manager's added list. */
	private List<String> fragments(Activity activity) {
		List<String> names = new ArrayList<>();
		if (activity instanceof android.support.v4.app.FragmentActivity) {
			try {
				Object manager = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager();
				Field added = manager.getClass().getDeclaredField("mAdded");
				added.setAccessible(true);
				List<?> list = (List<?>) added.get(manager);
				if (list != null) {
					for (Object fragment : list) {
						if (((android.support.v4.app.Fragment) fragment).isVisible()) {
							names.add(fragment.getClass().getSimpleName());
						}
					}
				}
			} catch (ReflectiveOperationException e) {
				names.add("?");
			}
		}
		return names;
	}
}
