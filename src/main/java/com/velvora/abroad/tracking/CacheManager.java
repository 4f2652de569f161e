/*
 * Clears the image loader's memory and disk caches when it is initialised, then walks the app's
 * internal and external cache folders recursively, deleting every file while leaving each folder
 * in place.
 */
package com.velvora.abroad.tracking;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 清除缓存：图片缓存和应用缓存目录下的文件
 */
public class CacheManager {

    public static void clearCache(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        }
        // Only files are deleted. The folders stay, so the request and image caches can keep writing.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir returns null when external storage is unavailable, and listFiles
        // returns null for an I/O error or a non-folder, so both cases just return.
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            } else {
                // A failed delete is ignored and the file stays.
                file.delete();
            }
        }
    }
}
