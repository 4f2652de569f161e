// Stand-in for the Netroid HTTP library (not on Maven Central): only the members this app calls.
package com.duowan.mobile.netroid.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.ParseError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

/** GET of an image, decoded and downsampled to fit maxWidth x maxHeight (0 = no limit). */
public class ImageRequest extends Request<Bitmap> {
    private final int maxWidth;
    private final int maxHeight;

    public ImageRequest(String url, int maxWidth, int maxHeight) {
        super(Method.GET, url, null);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int sample = 1;
        while ((maxWidth > 0 && opts.outWidth / (sample * 2) >= maxWidth)
                || (maxHeight > 0 && opts.outHeight / (sample * 2) >= maxHeight)) sample *= 2;
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) return Response.error(new ParseError(new IllegalArgumentException("Undecodable image: " + getUrl())));
        return Response.success(bitmap, response);
    }
}
