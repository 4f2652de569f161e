/*
 * One shared instance, obtained from getHelper, caches the last scan in buckets, keyed by bucket
 * id. init must run before getImagesBucketList, whose query uses the stored resolver, and a
 * different resolver marks the cache unread. A scan walks the media store once: it creates a
 * bucket the first time its id appears and appends each picture's path to it.
 */
package com.velvora.community.widget.photoviews.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, folder by folder (bucket), the newest first.
 */
public class AlbumHelper {
    private static final AlbumHelper helper = new AlbumHelper();

    private ContentResolver resolver;
    /**
     * Insertion order combined with the newest-first query puts the folder holding the most recent
     * picture first.
     */
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
    private boolean read;

    public static AlbumHelper getHelper() {
        return helper;
    }

    /** Another app context (a new process) reads the media store again. */
    public void init(Context context) {
        if (resolver != context.getContentResolver()) {
            resolver = context.getContentResolver();
            read = false;
        }
    }

    /** The folders, as read before unless refresh; a new list each call. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !read) {
            // Emptied first, so a refresh does not append the same pictures again.
            buckets.clear();
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // Columns follow the projection: 0 is the path, 1 the bucket id, 2 the
                        // bucket name.
                        ImageBucket bucket = buckets.get(cursor.getString(1));
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucket.bucketName = cursor.getString(2);
                            buckets.put(cursor.getString(1), bucket);
                        }
                        ImageItem item = new ImageItem();
                        item.imagePath = cursor.getString(0);
                        bucket.imageList.add(item);
                        bucket.count++;
                    }
                } finally {
                    cursor.close();
                }
            }
            // Set even when the query returned null, so an empty result is kept until a refresh or
            // a new resolver.
            read = true;
        }
        return new ArrayList<ImageBucket>(buckets.values());
    }
}
