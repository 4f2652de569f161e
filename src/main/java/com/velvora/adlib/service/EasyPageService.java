/*
 * Keeps the app's ad state in static fields shared with its handler, callbacks and worker threads,
 * and answers which ads each page shows. onCreate starts a timestamp check that repeats every
 * minute. A changed timestamp fetches the ad list into fetchedAds; an unchanged one hands over to
 * AdLoadThread to read saved rows. filterActiveAds sorts overlay ads (alert or right_slide) into
 * common and per-page sets, while getAdsForPage serves a page's inline ads; both judge ads against
 * lastRefreshTime.
 */
package com.velvora.adlib.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.velvora.adlib.config.AdServerConfig;
import com.velvora.adlib.dao.AdInfoDao;
import com.velvora.adlib.dao.ClickInfoDao;
import com.velvora.adlib.dao.UserClickDao;
import com.velvora.adlib.model.AdClickInfo;
import com.velvora.adlib.model.AdInfo;
import com.velvora.baselib.cache.ApiStringRequest;
import com.velvora.baselib.cache.NetworkManager;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.net.ResponseListener;
import com.velvora.baselib.util.DateUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EasyPageService extends Service {
    private static final String logTag = EasyPageService.class.getCanonicalName();

    /**
     * Message codes handled by EasyPageHandler; onDestroy removes every pending message with one
     * of these codes.
     */
    static final int MSG_LOAD_DATA = 20;
    static final int MSG_ON_COMPLETED = 21;
    static final int MSG_REQUEST_AD_LIST = 22;
    static final int MSG_LOAD_DATA_DELAY = 23;
    static final int MSG_LOAD_DATA_DELAY2 = 24;
    static final int MSG_CHECK_COMMON_AD = 25;
    static final int MSG_REMOVE_DIALOG = 26;
    static final int MSG_CHECK_TIMESTAMP = 27;
    static final int MSG_CHECK_TIMESTAMP_DELAY = 28;

    /**
     * Ads read back from the ad_info table; consulted only while fetchedAds is null.
     */
    static ArrayList<AdInfo> allAds = new ArrayList<AdInfo>();
    private static ArrayList<AdInfo> commonAds = new ArrayList<AdInfo>();
    /**
     * Active overlay ads keyed by page_code; when two share a page, the later one in list order
     * replaces the earlier.
     */
    private static Map<String, AdInfo> pageAds = new HashMap<String, AdInfo>();

    static Context appContext;
    /**
     * Context used for DAOs, click checks and preferences: the application context from onCreate,
     * until start replaces it with an Activity.
     */
    static Context activity;
    private static String packageName;

    static AdInfoDao adInfoDao;
    static ClickInfoDao clickDao;
    static UserClickDao userClickDao;

    /**
     * Set by onDestroy and cleared by onCreate; loadAdsFromDb stops reading rows once it is set.
     */
    static boolean stopped;
    static CompletionCallback refreshListener;
    static AdClickInfo clickInfo;

    /**
     * Null until a successful ad-list response; from then on it, not allAds, is the source for
     * page and overlay ads.
     */
    static ArrayList<AdInfo> fetchedAds;
    /**
     * Timestamp of the last fetched list, compared with each timestamp reply; it starts as "0", so
     * the first reply that differs triggers a fetch.
     */
    static String adTimestamp = "0";
    static boolean dbLoaded = true;
    /**
     * Set by start and by scheduleDialogs; while it is true, overlay views are not added and the
     * common-ad click check is skipped after a database load.
     */
    static boolean suppressed = false;

    /**
     * Every visibility window is judged against this instant, not the current time. It is set at
     * class load and on each start(Activity, boolean), so ads appear or expire only on the next one.
     */
    private static long lastRefreshTime = System.currentTimeMillis();
    static WindowManager windowManager;
    /**
     * Created at class load, so it binds to the looper of the thread that first touches this
     * class.
     */
    static Handler handler = new EasyPageHandler();

    /**
     * Single shared callback instances, reused by every list request and every timestamp request.
     */
    public static RequestCallback adListCallback = new AdListCallback();
    public static RequestCallback timestampCallback = new TimestampCallback();

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        activity = appContext;
        // A save stopped by the last onDestroy left dbLoaded cleared; a new start may save again.
        stopped = false;
        dbLoaded = true;
        packageName = getPackageName();
        adInfoDao = new AdInfoDao(this);
        clickDao = new ClickInfoDao(this);
        userClickDao = new UserClickDao(this);
        handler.sendEmptyMessage(MSG_CHECK_TIMESTAMP);
        windowManager = initWindowManager(getApplicationContext());
        new AdClickLoadThread(this).start();
    }

    /**
     * Called from an Activity: keeps it as the context, builds any DAO the service has not yet
     * built, and records whether overlays are suppressed.
     */
    public static void start(Activity acty, boolean disable) {
        activity = acty;
        if (adInfoDao == null) {
            adInfoDao = new AdInfoDao(activity);
        }

        if (clickDao == null) {
	        clickDao = new ClickInfoDao(activity);
        }

        if (userClickDao == null) {
            userClickDao = new UserClickDao(activity);
        }

        suppressed = disable;
        // Filters before lastRefreshTime is updated, so this pass still judges ads against the
        // previous instant; the next filter uses the new one.
        filterActiveAds();
        lastRefreshTime = System.currentTimeMillis();
        // Removing the pending message first collapses rapid calls into one click check, a second
        // after the last start.
        handler.removeMessages(MSG_CHECK_COMMON_AD);
        handler.sendEmptyMessageDelayed(MSG_CHECK_COMMON_AD, 1000);
    }


    /**
     * Also saves the returned list in preferences under last_home_page_ad, using the current
     * activity context.
     */
    public static List<AdInfo> getHomePageAds() {
	    List<AdInfo> homeAds = getAdsForPage("home_page");
	    PreferenceUtil.putObject(activity, "last_home_page_ad", homeAds);
        return homeAds;
    }

    public static List<AdInfo> getSocialAds() {
        return getAdsForPage("social");
    }

    /**
     * Requests each home-page ad image with no listener, so the images are only loaded and not
     * shown; null ads and null URLs are skipped.
     */
    static void preloadHomeImages() {
	    List<AdInfo> ads = getAdsForPage("home_page");
	    for (AdInfo ad : ads) {
		    boolean validAd = ad != null && ad.image_url != null;
		    if (validAd) {
			    ImageLoader.getInstance().loadImage(ad.image_url, ImageOptionsUtil.getDisplayOptions(0), null);
		    }
	    }
    }

    /**
     * 返回当前这个页面可以看到的一些广告信息
     *
     * @param page 页面名称
     * @return ad's info on the page
     */
    private static List<AdInfo> getAdsForPage(String page) {
        List<AdInfo> foundAds = new ArrayList<AdInfo>();
        // Fetched ads take precedence; the database copy is used only before the first successful
        // fetch.
        if(fetchedAds != null){
            for (int i = 0; i < fetchedAds.size(); i++) {
                AdInfo ad = fetchedAds.get(i);
                if (isAdVisibleOn(page, ad)) {
                    foundAds.add(ad);
                }
            }
        } else {
            // Reads the database on the calling thread when nothing is loaded; if the table is
            // also empty, every call reads it again. loadAdsFromDb also posts MSG_LOAD_DATA.
            if (allAds.size() == 0) {
                loadAdsFromDb();
            }

            for (int i = 0; i < allAds.size(); i++) {
                AdInfo ad = allAds.get(i);
                if (isAdVisibleOn(page, ad)) {
                    foundAds.add(ad);
                }
            }
        }
        sortByPosition(foundAds);
        return foundAds;
    }

	/**
	 * Bubble sort by parsePositionIndex in ascending order, swapping only on a strictly smaller
	 * value so that equal ads keep their order. Codes that do not match count as 0 and move ahead
	 * of top_N: indexes [2, 0, 1] for top_2, banner, top_1 end up as banner, top_1, top_2.
	 */
	private static void sortByPosition(List<AdInfo> foundAds) {
		int size = foundAds.size();
		// 冒泡排序，按位置序号从小到大排列
		for (int i = size - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				int compareValue = parsePositionIndex(foundAds.get(j + 1));
				int baseValue = parsePositionIndex(foundAds.get(j));
				if (compareValue < baseValue) {
					// 交换 j 与 j+1 两个位置
					AdInfo tempAd = foundAds.get(j);
					foundAds.set(j, foundAds.get(j + 1));
					foundAds.set(j + 1, tempAd);
				}
			}
		}
	}

	/**
	 * N must fit in an int, or this throws; a null position_code counts as 0. Flag 34 is
	 * CASE_INSENSITIVE (2) plus UNICODE_CASE (32), so "TOP_3" gives 3.
	 */
	private static int parsePositionIndex(AdInfo adInfo) {
        String POSITION_PATTERN_STR = "(top)" + "(_)" + "(\\d+)";

		// 匹配 top_N 形式的位置码，忽略大小写
		Pattern pattern = Pattern.compile(POSITION_PATTERN_STR, 34);

		// matches() requires the whole code to fit the pattern, so "top3", "top_" and "top_3_a"
		// all give 0.
		Matcher matcher = pattern.matcher(adInfo.position_code == null ? "" : adInfo.position_code);
		if (matcher.matches()) {
			// 返回位置序号 N
			return Integer.parseInt(matcher.group(3));
		} else {
			return 0;
        }
    }

    /**
     * Trims page_code and position_code in place, so the shared AdInfo objects keep the trimmed
     * values for later filters. The window is half-open: an ad starting exactly at lastRefreshTime
     * shows, but one ending exactly then does not. A null ad or a null page gives false.
     */
    private static boolean isAdVisibleOn(String page, AdInfo adInfo) {
        // must satisfy all follow conditions:
        // 1. page code matches page param.
        // 2. ad start time before current system time.
        // 3. ad end time after current system time.
        // 4. position code is neither alert nor right_slide.
        if( adInfo != null) {
            if(adInfo.page_code != null) {
                adInfo.page_code = adInfo.page_code.trim();
            }
            if(adInfo.position_code != null) {
                adInfo.position_code = adInfo.position_code.trim();
            }
	        boolean foundAd = page != null && page.equalsIgnoreCase(adInfo.page_code)
		        && DateUtil.parseTime(adInfo.start_time) <= lastRefreshTime
		        && DateUtil.parseTime(adInfo.end_time) > lastRefreshTime;
	        if (!foundAd) {
		        return false;
	        }

	        // These are the overlay codes that filterActiveAds collects; excluding them keeps
	        // overlays out of the inline page lists.
	        boolean isRightSideAd = "alert".equalsIgnoreCase(adInfo.position_code) || "right_slide".equalsIgnoreCase(adInfo.position_code);

			return !isRightSideAd;
        }
        return false;
    }

    /**
     * Records the suppression flag and, whatever its value, removes both overlay views 120 ms
     * later; a second call within that time replaces the pending removal.
     */
    public static void scheduleDialogs(boolean suppress) {
        suppressed = suppress;
        handler.removeMessages(MSG_REMOVE_DIALOG);
        handler.sendEmptyMessageDelayed(MSG_REMOVE_DIALOG, 120);
    }

    // Stops at the first common ad the current user has not clicked yet.
    static void checkCommonAdClicks() {
        // activity is null until onCreate or start sets it.
        if (activity == null) {
            return;
        }

        if (userClickDao == null) {
            userClickDao = new UserClickDao(activity);
        }

        for (int i = 0; i < commonAds.size(); i++) {
            AdInfo ad = commonAds.get(i);
            if(!userClickDao.hasClicked(ad.ad_id)) {
                return;
            }

        }
    }

    /**
     * Runs the same check as checkCommonAdClicks, triggered by the delayed MSG_CHECK_COMMON_AD
     * that start posts.
     */
    static void recheckCommonAdClicks() {
        if (activity == null) {
            return;
        }

        if (userClickDao == null) {
            userClickDao = new UserClickDao(activity);
        }

        for (int i = 0; i < commonAds.size(); i++) {
            AdInfo ad = commonAds.get(i);
            if(!userClickDao.hasClicked(ad.ad_id)) {
                return;
            }

        }
    }

    /**
     * Rebuilds commonAds and pageAds from scratch on each call, from fetchedAds if it is set and
     * otherwise from allAds. Only alert and right_slide ads active at lastRefreshTime are kept; a
     * page_code of "common", in any case, goes to commonAds, and any other page goes to pageAds.
     */
    static void filterActiveAds() {
        commonAds.clear();
        pageAds.clear();
        if (fetchedAds != null) {
	        for (int i = 0; i < fetchedAds.size(); i++) {
		        AdInfo ad = fetchedAds.get(i);
		        // position_code is trimmed in place before the comparison, so " alert " counts as
		        // alert.
		        if (ad.position_code != null) {
			        ad.position_code = ad.position_code.trim();
		        }

		        boolean isRightSide = "right_slide".equalsIgnoreCase(ad.position_code) || "alert".equalsIgnoreCase(ad.position_code);
		        if (isRightSide && DateUtil.parseTime(ad.start_time) <= lastRefreshTime
				        && DateUtil.parseTime(ad.end_time) > lastRefreshTime) {
			        if ("common".equalsIgnoreCase(ad.page_code)) {
				        commonAds.add(ad);
			        } else {
				        pageAds.put(ad.page_code, ad);
			        }
		        }
	        }
        } else {
            for (int i = 0; i < allAds.size(); i++) {
                AdInfo ad = allAds.get(i);
                if (ad.position_code != null) {
                    ad.position_code = ad.position_code.trim();
                }
	            boolean isRightSide = "right_slide".equalsIgnoreCase(ad.position_code) || "alert".equalsIgnoreCase(ad.position_code);
	            if (isRightSide && DateUtil.parseTime(ad.start_time) <= lastRefreshTime
			            && DateUtil.parseTime(ad.end_time) > lastRefreshTime) {
		            if ("common".equalsIgnoreCase(ad.page_code)) {
			            commonAds.add(ad);
		            } else {
			            pageAds.put(ad.page_code, ad);
		            }
	            }
            }
        }

    }

    /**
     * Replaces allAds with every ad_info row, reading columns by index to match the table's column
     * order: 1 is ad_id through 11 for image_url, and _id at 0 is skipped. The loop ends early
     * once stopped is set, but MSG_LOAD_DATA is posted in every case, even after an empty or
     * partial read.
     */
    public static void loadAdsFromDb() {
        if (adInfoDao == null) {
            adInfoDao = new AdInfoDao(appContext);

        }
        Cursor cursor = adInfoDao.queryAll();

        if (allAds == null) {
            allAds = new ArrayList<AdInfo>();
        } else {
            allAds.clear();
        }

        while (cursor.moveToNext() && !stopped) {
            AdInfo adInfo = new AdInfo();
            adInfo.ad_id = cursor.getString(1);
            adInfo.title = cursor.getString(2);
            adInfo.page_code = cursor.getString(3);
            adInfo.position_code = cursor.getString(4);
            adInfo.start_time = cursor.getString(5);
            adInfo.end_time = cursor.getString(6);
            adInfo.display_duration = cursor.getString(7);
            adInfo.jump_url = cursor.getString(8);
            adInfo.jump_page = cursor.getString(9);
            adInfo.jump_params = cursor.getString(10);
            adInfo.image_url = cursor.getString(11);
            allAds.add(adInfo);
        }
        handler.sendEmptyMessage(MSG_LOAD_DATA);

        try {
            cursor.close();
        } catch (Exception e) {
            LogUtil.logDebug("db close exception.");
        }
    }

    private static WindowManager initWindowManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        return windowManager;
    }

    /**
     * Does nothing until onCreate has set windowManager. Removing a view that is not attached
     * throws inside the try, and that is logged, so callers may remove either overlay without
     * knowing whether it is shown.
     */
    public static void removeView(View view) {
	    if (windowManager != null) {
			try {
				windowManager.removeView(view);
			} catch (Exception e) {
				LogUtil.logDebug("not add this view");
			}
	    }
    }

    /**
     * Fetches the ad list only when the network is up, and the response goes to adListCallback.
     * There is no retry here; only a later timestamp check can request the list again.
     */
    static void requestAds() {
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            StringBuilder sb = new StringBuilder(AdServerConfig.serverUrl);
            sb.append("/ad/ad");
            ApiStringRequest request = new ApiStringRequest(appContext, 0,
                    sb.toString(), null, new ResponseListener(
                    adListCallback, appContext, "/ad/ad", false
                    ));

            request.addHeader("Cookie", UserInfo.getInstance(appContext).requestCookieKey());
            request.setForceUpdate(true);
            request.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(request);
        }
    }

    /**
     * When online, TimestampCallback.onFinish posts the next check; when offline, this method
     * posts it after 60 seconds.
     */
    static void requestTimestamp() {
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            StringBuilder sb = new StringBuilder(AdServerConfig.serverUrl);
            sb.append("/ad/timestamp");
            ApiStringRequest request = new ApiStringRequest(appContext, 0,
                    sb.toString(), null, new ResponseListener(
                    timestampCallback, appContext, "/ad/timestamp", false
                    ));

            request.addHeader("Cookie", UserInfo.getInstance(appContext).requestCookieKey());
            request.setForceUpdate(true);
            request.setCacheExpireTime(TimeUnit.SECONDS, 0);
            NetworkManager.addRequest(request);
        } else {
            handler.sendEmptyMessageDelayed(MSG_CHECK_TIMESTAMP, 60000);
        }
    }

    /**
     * Sets stopped so that an ongoing loadAdsFromDb stops reading, drops every pending message,
     * and closes the last database handle that adInfoDao opened. The static ad lists and DAOs stay
     * as they are for the next onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
        handler.removeMessages(MSG_LOAD_DATA);
        handler.removeMessages(MSG_ON_COMPLETED);
        handler.removeMessages(MSG_REQUEST_AD_LIST);
        handler.removeMessages(MSG_LOAD_DATA_DELAY);
        handler.removeMessages(MSG_LOAD_DATA_DELAY2);
        handler.removeMessages(MSG_CHECK_COMMON_AD);
        handler.removeMessages(MSG_REMOVE_DIALOG);
        handler.removeMessages(MSG_CHECK_TIMESTAMP);
        handler.removeMessages(MSG_CHECK_TIMESTAMP_DELAY);

        if (adInfoDao != null) {
            adInfoDao.close();
        }
    }

    /**
     * Offline, the click is stored in ad_click_info when adClickInfo is non-null and addClick is
     * true, and nothing is sent. Online, adClickInfo must be non-null, because its five fields
     * become the request parameters; the result goes to an AdClickReportCallback given the same
     * click and flag.
     */
    static void reportClick(AdClickInfo adClickInfo, final boolean addClick) {
        if (clickDao == null) {
            clickDao = new ClickInfoDao(appContext);
        }

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            if (adClickInfo != null && addClick) {
                clickDao.insert(adClickInfo);
            }
            return;
        }

        StringBuilder sb = new StringBuilder(AdServerConfig.serverUrl);
        sb.append("/ad/click");
        String url = sb.toString();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", adClickInfo.ad_id);
        params.put("page", adClickInfo.page);
        params.put("position", adClickInfo.position);
        params.put("click_time", adClickInfo.click_time);
        params.put("user_id", adClickInfo.user_id);

        ApiStringRequest request = new ApiStringRequest(appContext, 1, url,
                params,
                new ResponseListener(new AdClickReportCallback(adClickInfo, addClick), appContext,
                    "/ad/click", false));
        request.addHeader("Cookie", UserInfo.getInstance(appContext).requestCookieKey());
        request.setTag(NetworkManager.buildKey(logTag));
        request.setForceUpdate(true);
        request.setCacheExpireTime(TimeUnit.SECONDS, 0);
        NetworkManager.addRequest(request);
    }

}
