// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.ImageRequest;

public abstract class ImageLoader {
    public interface ImageCache {
        Bitmap getBitmap(String key);

        void putBitmap(String key, Bitmap bitmap);
    }

    protected final RequestQueue requestQueue;
    protected final ImageCache imageCache;

    public ImageLoader(RequestQueue requestQueue, ImageCache imageCache) {
        this.requestQueue = requestQueue;
        this.imageCache = imageCache;
    }

    public abstract ImageRequest buildRequest(String requestUrl, int maxWidth, int maxHeight);
}
