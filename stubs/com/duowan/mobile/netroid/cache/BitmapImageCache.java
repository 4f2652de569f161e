// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.duowan.mobile.netroid.toolbox.ImageLoader;

/** In-memory bitmap cache bounded by total bytes. */
public class BitmapImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public BitmapImageCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }
}
