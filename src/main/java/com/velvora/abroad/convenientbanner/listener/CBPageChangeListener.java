/*
 * Switches dot indicator images as pages are selected, and forwards every pager callback to an
 * optional outer listener. The indicator list and the two-entry resource array come from the
 * constructor: index 0 is the unselected image and index 1 the selected one.
 */
package com.velvora.abroad.convenientbanner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * dotLay 切换效果
 */
public class CBPageChangeListener implements ViewPager.OnPageChangeListener {

    private ArrayList<ImageView> indicators;

    private int[] pageIndicatorId;

    private ViewPager.OnPageChangeListener outerListener;//callback outside

    public CBPageChangeListener(ArrayList<ImageView> indicators, int[] pageIndicatorId) {
        this.indicators = indicators;
        this.pageIndicatorId = pageIndicatorId;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (outerListener != null){
            outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int curIndex) {
        // Each pass sets the selected dot and resets every other dot to image 0, so only curIndex
        // ends up with image 1. curIndex must be a valid indicator index, meaning a data position,
        // not a raw looping position.
        for (int index = 0; index < indicators.size(); index++) {
            // 当前页面
            indicators.get(curIndex).setImageResource(pageIndicatorId[1]);
            if (curIndex != index) {
                indicators.get(index).setImageResource(pageIndicatorId[0]);
            }
        }
        if (outerListener != null){
            outerListener.onPageSelected(curIndex);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (outerListener != null){
            outerListener.onPageScrollStateChanged(state);
        }
    }

    public void  setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
        this.outerListener = listener;
    }
}
