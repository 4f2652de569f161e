package com.velvora.community.widget.photoviews.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One picture of the device album or of the post being written. Without a bitmap set, getBitmap
 * decodes imagePath on each call, scaled down to at most 1024 px a side, and does not keep it.
 */
public class ImageItem {
    private static final int MAX_SIDE = 1024;

    public String imagePath;
    public boolean isSelected = false;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sampleSize = 1;
            while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
