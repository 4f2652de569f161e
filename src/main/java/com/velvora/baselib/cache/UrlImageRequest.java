/*
 * Reads images from the app's assets, treating the request url as an asset path, so bundled files
 * pass through the same image pipeline as downloads.
 */
package com.velvora.baselib.cache;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;

class UrlImageRequest extends ImageRequest {

    final LocalImageLoader loader;

    UrlImageRequest(LocalImageLoader loader, String url, int maxImageWidth, int maxImageHeight) {
        super(url, maxImageWidth, maxImageHeight);
        this.loader = loader;
    }

    @Override
    public NetworkResponse perform() {

        NetworkResponse response;
        try {
            // the url is a path inside the app's assets
            InputStream bitmap = loader.assets.open(getUrl());
            byte[] bytes = LocalImageLoader.streamToBytes(bitmap);

            response = new NetworkResponse(bytes, "UTF-8");

        } catch (IOException e) {
            // A missing asset or a read error yields a single-byte response rather than an
            // exception.
            response = new NetworkResponse(new byte[1], "UTF-8");
        }

        return response;
    }

}
