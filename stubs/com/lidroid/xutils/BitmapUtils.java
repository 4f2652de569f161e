// Stand-in for the xUtils library (not on Maven Central): only the members this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Hands image loading on to Universal Image Loader. */
public class BitmapUtils {
    private final Context context;
    private Drawable loadingImage;
    private Drawable failedImage;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        loadingImage = drawable;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
        failedImage = drawable;
        return this;
    }

    public <T extends View> void display(final T container, String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (ImageLoader.class) {
            if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage).showImageOnFail(failedImage)
                .cacheInMemory(true).cacheOnDisk(true).build();
        if (container instanceof ImageView) {
            loader.displayImage(uri, (ImageView) container, options);
        } else {
            // For views other than ImageView, this stub only sets the loaded bitmap as the
            // background, and the loading and failure drawables are never shown. In xUtils, the
            // default callback also puts those drawables on the container.
            loader.loadImage(uri, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
                }
            });
        }
    }
}
