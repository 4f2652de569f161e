package com.velvora.abroad.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.velvora.abroad.convenientbanner.adapter.CBPageAdapter;

/**
 * ViewPager that loops over its pages. Page callbacks are turned into data positions by
 * LoopPageChangeListener and handed to outerPageChangeListener.
 */
public class CBLoopViewPager extends ViewPager {

    CBPageAdapter pageAdapter;
    ViewPager.OnPageChangeListener outerPageChangeListener;
    private boolean canLoop = true;

    public CBLoopViewPager(Context context) {
        super(context);
        super.setOnPageChangeListener(new LoopPageChangeListener(this));
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new LoopPageChangeListener(this));
    }

    public void setAdapter(CBPageAdapter adapter, boolean canLoop) {
        pageAdapter = adapter;
        this.canLoop = canLoop;
        pageAdapter.setLoopEnabled(canLoop);
        pageAdapter.setViewPager(this);
        super.setAdapter(pageAdapter);
        setCurrentItem(getFristItem(), false);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (pageAdapter == null) {
            return;
        }
        int realPosition = pageAdapter.toRealPosition(getCurrentItem());
        pageAdapter.setLoopEnabled(canLoop);
        pageAdapter.notifyDataSetChanged();
        setCurrentItem(getFristItem() + realPosition, false);
    }

    /**
     * Page of data item 0. When looping it is the second copy, so the user can also page back.
     */
    public int getFristItem() {
        return canLoop ? pageAdapter.getDataSize() : 0;
    }

    /**
     * Page of the last data item in the first copy.
     */
    public int getLastItem() {
        return pageAdapter.getDataSize() - 1;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        outerPageChangeListener = listener;
    }
}
