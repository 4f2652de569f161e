/*
 * Loads an image from a local file whose path is the request url, so disk files pass through the
 * same image pipeline as downloads.
 */
package com.velvora.baselib.cache;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;

class FileImageRequest extends ImageRequest {

    final LocalImageLoader loader;

    FileImageRequest(LocalImageLoader loader, String url, int maxImageWidth, int maxImageHeight) {

        super(url, maxImageWidth, maxImageHeight);
        this.loader = loader;
    }

    @Override
    public NetworkResponse perform() {

        NetworkResponse response;
        try {

            byte[] bytes = LocalImageLoader.streamToBytes(new FileInputStream(getUrl()));

            response = new NetworkResponse(bytes, "UTF-8");

        } catch (IOException e) {
            // A read failure still yields a response, holding a single zero byte, instead of
            // throwing.
            response = new NetworkResponse(new byte[1], "UTF-8");
        }

        return response;
    }

}
