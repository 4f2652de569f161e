/*
 * Banner page holder that builds one stretched ImageView and fills it from an image URL string
 * through Universal Image Loader.
 */
package com.velvora.abroad.tracking;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvora.abroad.R;
import com.velvora.abroad.convenientbanner.holder.ItemHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerImageHolder implements ItemHolder<String> {
    /**
     * One view per holder; bindData assumes createView already ran on this instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bindData(Context context, final int position, final String data) {
        // The local placeholder is set first so the view shows it, not a previous image, until the
        // loader delivers the image for data.
        imageView.setImageResource(R.mipmap.handback);
        ImageLoader.getInstance().displayImage(data, imageView);
    }
}
