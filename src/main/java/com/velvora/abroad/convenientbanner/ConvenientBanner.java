/*
 * Banner view that stacks a looping pager and a centred row of indicator dots in one FrameLayout.
 * setPages builds the CBPageAdapter and rebuilds the dots if an indicator pair was given earlier,
 * so setPages and setPageIndicator may be called in either order. startTurning stores the interval
 * and flag and posts autoScrollTask after that delay, and stopTurning clears the flag and removes
 * it. Taps are detected in dispatchTouchEvent and reported as data positions through performClick.
 */
package com.velvora.abroad.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvora.abroad.StyleableIds;
import com.velvora.abroad.convenientbanner.adapter.CBPageAdapter;
import com.velvora.abroad.convenientbanner.holder.HolderCreator;
import com.velvora.abroad.convenientbanner.listener.CBPageChangeListener;
import com.velvora.abroad.convenientbanner.listener.OnItemClickListener;
import com.velvora.abroad.convenientbanner.view.CBLoopViewPager;
import com.velvora.baselib.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：循环翻页、自动翻页、页码指示点和点击回调
 */
public class ConvenientBanner extends FrameLayout {

    CBLoopViewPager viewPager;
    boolean autoTurning;
    Runnable autoScrollTask = new AutoScrollTask(this);
    long turningInterval;

    private CBPageAdapter pageAdapter;
    private LinearLayout indicatorLayout;
    private ArrayList<ImageView> indicators = new ArrayList<ImageView>();
    private int[] pageIndicatorId;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;
    private float downX, downY;

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // canLoop is read before init and kept until setPages passes it to the pager; a missing
        // attribute leaves it true.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ConvenientBanner);
        canLoop = a.getBoolean(StyleableIds.ConvenientBanner_canLoop, true);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The gap is 10 raw pixels, the same on every screen density.
        params.bottomMargin = 10;
        addView(indicatorLayout, params);
        // 翻页速度由 SpeedScroller 决定
        try {
            // Swaps the pager's private scroller by reflection; if the field can't be found or
            // set, the exception is logged and the default scroller stays, so paging still works
            // at normal speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new SpeedScroller(viewPager.getContext()));
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public ConvenientBanner setPages(HolderCreator holderCreator, List datas) {
        pageAdapter = new CBPageAdapter(holderCreator, datas);
        // The pager stores canLoop in the adapter and jumps to the page of data item 0 without
        // animation.
        viewPager.setAdapter(pageAdapter, canLoop);
        // Dots requested before any pages existed were skipped because the adapter was null, so
        // they are built now.
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * pageIndicatorId[0] 为未选中的点，pageIndicatorId[1] 为选中的点
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        // Old dots are cleared first so repeated calls don't stack a second row.
        indicatorLayout.removeAllViews();
        indicators.clear();
        if (pageAdapter == null) {
            return this;
        }
        // One dot per data item, e.g. 3 banners give 3 dots however many pages the looping pager
        // holds.
        for (int i = 0; i < pageAdapter.getDataSize(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 0);
            point.setImageResource(pageIndicatorId[0]);
            indicators.add(point);
            indicatorLayout.addView(point);
        }
        CBPageChangeListener pageChangeListener = new CBPageChangeListener(indicators, pageIndicatorId);
        // CBLoopViewPager keeps this as its outer listener and leaves its own loop listener in
        // place.
        viewPager.setOnPageChangeListener(pageChangeListener);
        if (!indicators.isEmpty()) {
            // The outer listener was not attached when setAdapter selected the first page, so the
            // current dot is highlighted by hand.
            pageChangeListener.onPageSelected(pageAdapter.toRealPosition(viewPager.getCurrentItem()));
        }
        return this;
    }

    public ConvenientBanner startTurning(long turningInterval) {
        // Removing first keeps a second call from queuing two tasks and doubling the turn rate.
        removeCallbacks(autoScrollTask);
        this.turningInterval = turningInterval;
        autoTurning = true;
        postDelayed(autoScrollTask, turningInterval);
        return this;
    }

    public void stopTurning() {
        autoTurning = false;
        removeCallbacks(autoScrollTask);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        viewPager.setCanLoop(canLoop);
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 手指按下抬起几乎没有移动时视为点击当前页
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Both axes must move less than the platform touch slop for the gesture to count as a
            // tap.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                performClick();
            }
        }
        // The event is always passed on, so the pager still swipes; the tap check only watches.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        // super.performClick runs a plain OnClickListener if one is set.
        boolean handled = super.performClick();
        // No callback while there is no adapter or no data, so an empty banner never reports
        // position 0.
        if (onItemClickListener != null && pageAdapter != null && pageAdapter.getDataSize() > 0) {
            onItemClickListener.onItemClick(pageAdapter.toRealPosition(viewPager.getCurrentItem()));
            handled = true;
        }
        return handled;
    }
}
