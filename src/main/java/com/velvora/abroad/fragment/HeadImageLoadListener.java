package com.velvora.abroad.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loading of the head image from head_url. A loaded image becomes the fragment's headBitmap; a
 * failure leaves the fail image set in the display options.
 */
class HeadImageLoadListener implements ImageLoadingListener {

    final MeDataFragment fragment;

    HeadImageLoadListener(MeDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.headBitmap = loadedImage;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
