/*
 * Serves ad pages by reusing a fixed set of ImageViews across positions; instantiateItem records
 * which position each view currently serves, and destroyItem uses that record to avoid removing a
 * view already reused elsewhere.
 */
package com.velvora.community.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.velvora.adlib.model.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad banner pages. With more than one view the pager pages on without end; page position shows
 * views.get(position % views.size()). Pages are clickable only when a listener is given.
 */
public class MyViewPagerAdapter extends PagerAdapter {

    private final ArrayList<ImageView> views;
    /**
     * Latest position each view was added for; a view appears once however many positions map to
     * it.
     */
    private final Map<View, Integer> shownAt = new HashMap<>();
    final AdItemListener listener;
    final List<AdInfo> ads;

    public MyViewPagerAdapter(ArrayList<ImageView> views, AdItemListener listener, List<AdInfo> ads) {
        this.views = views;
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        if (views == null || views.isEmpty()) {
            return 0;
        }
        return views.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = views.get(position % views.size());
        ViewParent parent = view.getParent();
        // A view can have only one parent, and a reused view may still sit in the container for
        // another position, so it is detached before addView.
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        shownAt.put(view, position);
        if (listener != null) {
            view.setOnClickListener(new AdClickListener(this, position));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Integer shown = shownAt.get(object);
        // With three views, position 7 reuses the view still shown at 4; if 4 is destroyed
        // afterwards, shownAt holds 7, so the view stays.
        if (shown == null || shown == position) {
            shownAt.remove(object);
            container.removeView((View) object);
        }
    }
}
