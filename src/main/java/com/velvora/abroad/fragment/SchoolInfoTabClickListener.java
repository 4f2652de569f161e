/*
 * Swaps the large title image when a thumbnail is tapped. The tapped view's position among its
 * parent's children picks two things: the child at the same index in photosLayout, which gets
 * smallPhotoParams while every other child gets photoParams, and the URL at that index in tabs.
 * The parent, photosLayout and tabs must therefore have at least as many entries as the parent has
 * children.
 */
package com.velvora.abroad.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

class SchoolInfoTabClickListener implements View.OnClickListener {

    final SchoolInfoFragment fragment;

    final List tabs;

    SchoolInfoTabClickListener(SchoolInfoFragment fragment, List tabs) {
        this.fragment = fragment;
        this.tabs = tabs;
    }


    @Override
    public void onClick(View v) {

        LinearLayout parent = (LinearLayout) v.getParent();
        ImageView clickedView = (ImageView) v;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == clickedView) {
                fragment.photosLayout.getChildAt(i).setLayoutParams(fragment.smallPhotoParams);
                fragment.loadImage((String) tabs.get(i), fragment.titleImage);
            } else {
                fragment.photosLayout.getChildAt(i).setLayoutParams(fragment.photoParams);
            }
        }

    }
}
