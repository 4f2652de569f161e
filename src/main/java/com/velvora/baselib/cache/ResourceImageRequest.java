/*
 * Loads an image from an Android drawable resource. The url string holds the resource id, which is
 * decoded into a Bitmap through the loader's Resources and turned back into bytes for the image
 * pipeline.
 */
package com.velvora.baselib.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.request.ImageRequest;

class ResourceImageRequest extends ImageRequest {

    final LocalImageLoader loader;

    ResourceImageRequest(LocalImageLoader loader, String url, int maxImageWidth, int maxImageHeight) {
        super(url, maxImageWidth, maxImageHeight);
        this.loader = loader;
    }

    @Override
    public NetworkResponse perform() {
        NetworkResponse response;

        try {
            // the url holds a drawable resource id
            int resourceId = Integer.parseInt(getUrl());
            Bitmap bitmap = BitmapFactory.decodeResource(loader.resources, resourceId);
            byte[] bytes = LocalImageLoader.bitmapToBytes(bitmap);
            response = new NetworkResponse(bytes, "UTF-8");
        } catch (Exception e) {
            // A non-numeric url or a failed decode yields a one-byte response instead of an
            // exception.
            response = new NetworkResponse(new byte[1], "UTF-8");
        }

        return response;
    }

}
