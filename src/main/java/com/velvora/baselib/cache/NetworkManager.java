/*
 * Holds one process-wide Netroid request queue with its disk cache, image loader and file
 * downloader. initialize must run once before addRequest, which otherwise finds no queue.
 */
package com.velvora.baselib.cache;

import android.content.Context;
import android.os.Handler;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.BitmapImageCache;
import com.duowan.mobile.netroid.cache.DiskCache;
import com.duowan.mobile.netroid.stack.HurlStack;
import com.duowan.mobile.netroid.toolbox.BasicNetwork;
import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.mobile.netroid.toolbox.ImageLoader;
import com.velvora.baselib.util.PackageUtil;

import java.io.File;

public class NetworkManager {
    private static RequestQueue requestQueue;

    private static FileDownloader fileDownloader;

    private static ImageLoader imageLoader;

    private static Handler mainHandler;

    public static void initialize(Context context) {

        // A second call throws rather than building a second queue.
        if (requestQueue != null)
            throw new IllegalStateException("initialized");

        // The Handler binds to the calling thread's Looper, so initialize must run on a thread
        // that has one, such as the main thread.
        mainHandler = new Handler();

        String versionName = PackageUtil.getVersionName(context);
        String userAgent = "com.velvora.toelfzj/" + versionName;
        HurlStack stack = new HurlStack(userAgent, null);

        BasicNetwork network = new BasicNetwork(stack, "UTF-8");

        File cacheDir = new File(context.getCacheDir(), "com.velvora.toelfzj");

        // A 50 MB disk cache (52,428,800 bytes), shared by a queue with 4 network threads.
        DiskCache diskCache = new DiskCache(cacheDir, 50 * 1024 * 1024);
        requestQueue = new RequestQueue(network, 4, diskCache);

        // 加载器
        imageLoader = new LocalImageLoader(requestQueue, new BitmapImageCache(1024 * 1024 * 4), context.getResources(), context.getAssets());

        // At most 1 download runs at a time.
        fileDownloader = new FileDownloader(requestQueue, 1);

        requestQueue.start();
    }

    public static String buildKey(String url) {
        return buildKey(url, 1);
    }

    /**
     * Key for paged data: buildKey("/list", 2) gives "/list_2", and the one-argument form uses
     * page 1.
     */
    public static String buildKey(String url, int startPage) {
        return url + "_" + startPage;
    }

    public static void addRequest(Request request) {
        requestQueue.add(request);
    }

}
