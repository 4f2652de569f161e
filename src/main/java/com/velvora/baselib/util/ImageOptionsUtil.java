package com.velvora.baselib.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;

/**
 * UIL display options, and the bitmap helpers of the head photo and album pictures.
 */
public class ImageOptionsUtil {

    /**
     * Longest side, in px, of a bitmap from loadBitmap / resizeBitmap.
     */
    private static final int MAX_SIZE = 480;

    /**
     * Cached in memory and on disk; resId shows while loading, for an empty uri and on failure.
     * 0 = no placeholder.
     */
    public static DisplayImageOptions getOptions(int resId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (resId != 0) {
            builder.showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId);
        }
        return builder.build();
    }

    public static DisplayImageOptions createOptions(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions getDisplayOptions(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions createDisplayOptions(int resId) {
        return getOptions(resId);
    }

    public static DisplayImageOptions getDefaultOptions() {
        return getOptions(0);
    }

    /**
     * Writes the bitmap as JPEG to path, creating the folder; failures are only logged.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the file subsampled so that neither side is much above MAX_SIZE; null if unreadable.
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The picture behind a content uri at full size; null if it cannot be read.
     */
    public static Bitmap getBitmap(Uri uri, ContentResolver resolver) {
        try {
            return MediaStore.Images.Media.getBitmap(resolver, uri);
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    /**
     * Scales down so that the longest side is MAX_SIZE; smaller bitmaps come back as they are.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
