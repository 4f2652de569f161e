/*
 * Bridge object exposed to the post content WebView. The script injected into that page calls
 * openImage with a picture's address, and the gallery then opens on that one picture, loaded from
 * the network.
 */
package com.velvora.community;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.velvora.community.widget.photoviews.activity.GalleryActivity;

import java.util.ArrayList;

public class PostDetailHelper {

    private Context mContext;
    final PostDetailFragment fragment;


    public PostDetailHelper(PostDetailFragment fragment, Context mContext) {
        this.fragment = fragment;
        this.mContext = mContext;
    }

    /**
     * Called by the script injectImageClickScript puts on each picture of the post content.
     */
    @JavascriptInterface
    public void openImage(String src) {
        // The gallery gets a one-item list, so position 0 is that picture.
        ArrayList<String> photos = new ArrayList<String>();
        photos.add(src);
        Intent intent = new Intent(mContext, GalleryActivity.class);
        intent.putExtra("is_load_network", true);
        intent.putStringArrayListExtra("photo_list", photos);
        intent.putExtra("position", 0);
        mContext.startActivity(intent);
    }
}
