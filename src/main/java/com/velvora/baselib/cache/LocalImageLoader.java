/*
 * Extends the Netroid ImageLoader so that buildRequest picks a request type from the url's prefix.
 * Local requests get the loader itself and the rest of the url; every other url becomes a network
 * ImageRequest. The loader keeps the Resources and AssetManager, and two static helpers turn a
 * stream or a bitmap into a byte array.
 */
package com.velvora.baselib.cache;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.cache.BitmapImageCache;
import com.duowan.mobile.netroid.request.ImageRequest;
import com.duowan.mobile.netroid.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image loader that also reads local images: "file://" + path, "drawable://" + resource id and
 * "assets://" + asset path. Other urls go to the network.
 */
public class LocalImageLoader extends ImageLoader {

    private static final String SCHEME_FILE = "file://";
    private static final String SCHEME_DRAWABLE = "drawable://";
    private static final String SCHEME_ASSETS = "assets://";

    final Resources resources;

    final AssetManager assets;

    public LocalImageLoader(RequestQueue queue, BitmapImageCache cache, Resources resources, AssetManager assets) {
        super(queue, cache);
        this.resources = resources;
        this.assets = assets;
    }

    /**
     * The local requests get the url without its scheme.
     */
    @Override
    public ImageRequest buildRequest(String requestUrl, int maxWidth, int maxHeight) {
        if (requestUrl.startsWith(SCHEME_FILE)) {
            return new FileImageRequest(this, requestUrl.substring(SCHEME_FILE.length()), maxWidth, maxHeight);
        }
        if (requestUrl.startsWith(SCHEME_DRAWABLE)) {
            return new ResourceImageRequest(this, requestUrl.substring(SCHEME_DRAWABLE.length()), maxWidth, maxHeight);
        }
        if (requestUrl.startsWith(SCHEME_ASSETS)) {
            return new UrlImageRequest(this, requestUrl.substring(SCHEME_ASSETS.length()), maxWidth, maxHeight);
        }
        // Any url without one of the three prefixes, http ones included, is sent unchanged as a
        // network request.
        return new ImageRequest(requestUrl, maxWidth, maxHeight);
    }

    /**
     * Reads the whole stream and closes it.
     */
    static byte[] streamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value but keeps alpha, so the bytes decode back without loss.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
