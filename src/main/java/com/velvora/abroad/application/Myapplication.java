/*
 * Runs process-wide setup in onCreate: it records the screen's long and short sides in static
 * fields, sets the app id and server name on AppInfo, initializes NetworkManager, registers an
 * ActivityLifecycleTracker, configures Universal Image Loader and finally calls
 * SensorsTracker.initSensors. The Sensors setup comes last because it reads the server name set
 * earlier in the same method.
 */
package com.velvora.abroad.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.WindowManager;

import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.application.BaseApplication;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.config.AppInfo;
import com.velvora.baselib.util.LogUtil;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class Myapplication extends BaseApplication{

	public static float shortSide;
	public static float longSide;
	static Myapplication instance2;

	public void onCreate() {
		super.onCreate();
		instance2 = this;
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Sides are stored by length, not orientation: a 1080×1920 display gives shortSide 1080
		// and longSide 1920 whether it starts in portrait or landscape.
		if (display.getWidth() > display.getHeight()) {
			longSide = display.getWidth();
			shortSide = display.getHeight();
		} else {
			shortSide = display.getWidth();
			longSide = display.getHeight();
		}

		AppInfo.getInstance().setAppId("velvora.android.abroadezj");
		AppInfo.getInstance().setServer("server_com");

		// The request queue is static: a second application object in the same process (as under
		// Robolectric) keeps the queue the first one set up.
		try {
			NetworkManager.initialize(this);
		} catch (IllegalStateException e) {
			LogUtil.logException(e);
		}
		registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

		this.initImageLoader();

		applyServerEnvironment();
	}

	private void applyServerEnvironment() {
		String server_env = AppInfo.getInstance().getServer();
		boolean useReleaseChannel = false;
		// Only "server_180" and "server_cn" turn on the release channel; any other name, null
		// included, leaves it off.
		if ("server_180".equals(server_env) || "server_cn".equals(server_env)) {
			useReleaseChannel = true;
		}
		SensorsTracker.initSensors(this, useReleaseChannel);
	}

	public void initImageLoader() {

		// The isInited check keeps a later call from initializing the global ImageLoader singleton
		// a second time.
		if (!ImageLoader.getInstance().isInited()) {
			// LIFO order loads the most recently requested images first; 15728640 bytes is 15 ×
			// 1024 × 1024.
			ImageLoaderConfiguration configuration =new
					ImageLoaderConfiguration.Builder(this)
					.memoryCacheExtraOptions(800, 1280)  //宽度，高度。
					.threadPoolSize(5)
					.threadPriority(Thread.NORM_PRIORITY-2)
					.denyCacheImageMultipleSizesInMemory() //防止缓存多个大小imageview
					.memoryCache(new UsingFreqLimitedMemoryCache(15728640))
					// 设置内存缓存 15M
					.diskCacheSize(100 * 1024 * 1024)  //磁盘缓存大小（以byte为单位）
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.imageDownloader(new BaseImageDownloader(this,
							5 * 1000, 30 * 1000))      //连接时间，响应时间。
					.build();
			ImageLoader.getInstance().init(configuration);

		}
	}
	/**
	 * A static bitmap shared across the process; clearCachedBitmap only drops this reference, and
	 * the getter returns null until a bitmap is assigned.
	 */
	private static Bitmap cachedBitmap;

	public static Bitmap getCachedBitmap() {
		return cachedBitmap;
	}

	public static void clearCachedBitmap() {
		cachedBitmap = null;
	}


}
