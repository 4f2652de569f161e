/*
 * Converts pager callbacks into data positions for the outer listener held by CBLoopViewPager. It
 * reads that pager's adapter and listener fields on every call, so the listener can be set or
 * changed at any time.
 */
package com.velvora.abroad.convenientbanner.view;

import android.support.v4.view.ViewPager;

/**
 * 将ViewPager的页面回调换算为真实位置后转发给外部监听器
 */
class LoopPageChangeListener implements ViewPager.OnPageChangeListener {


    private float lastPosition;
    final CBLoopViewPager viewPager;
    LoopPageChangeListener(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
        // -1 matches no data index, so the first selection is always forwarded.
        lastPosition = -1;
    }

    @Override
    public void onPageSelected(int position) {
        // Only changes of real position are forwarded. With 3 items, moving from position 4 to 7
        // gives real position 1 both times, so nothing is reported.
        final int realPosition = viewPager.pageAdapter.toRealPosition(position);
        if (lastPosition != realPosition) {
            lastPosition = realPosition;
            if (viewPager.outerPageChangeListener != null) {
                viewPager.outerPageChangeListener.onPageSelected(realPosition);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewPager.outerPageChangeListener != null){
            // The raw position is compared with the last data index. With 3 items, position 2 with
            // offset 0.7 is reported as (0, 0, 0), and with offset 0.3 as (2, 0, 0).
            if(position != viewPager.pageAdapter.getDataSize() - 1)
                viewPager.outerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            else {//如果是最后一页
                if(positionOffset > 0.5){//大于0.5时视为已切到第一页
                    viewPager.outerPageChangeListener.onPageScrolled(0, 0, 0);
                } else {//其它情况都假设当前的position为最后一页
                    viewPager.outerPageChangeListener.onPageScrolled(position, 0, 0);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewPager.outerPageChangeListener != null) {
            viewPager.outerPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
