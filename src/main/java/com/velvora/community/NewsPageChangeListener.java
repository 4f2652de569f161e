/*
 * Keeps the banner's auto-scroll flag and page indicators in step with the ViewPager. Dragging
 * turns scrolling off and any other state turns it on. Selecting a page moves the enabled
 * indicator and the indicator images to that page.
 */
package com.velvora.community;

import android.support.v4.view.ViewPager;

class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsFragment fragment;

    NewsPageChangeListener(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            fragment.scrollable = false;
        } else {
            fragment.scrollable = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions can exceed the indicator count, so each is taken modulo it: with 4 indicators,
        // position 9 maps to indicator 1. autoScrollIndex still holds the previous indicator,
        // which is disabled first.
        fragment.indicatorLayout.getChildAt(fragment.autoScrollIndex).setEnabled(false);
        fragment.indicatorLayout.getChildAt(position % fragment.indicatorViews.length).setEnabled(true);

        for (int i = 0; i < fragment.indicatorViews.length; i++) {
            if (position % fragment.indicatorViews.length == i) {
                fragment.indicatorViews[i].setImageResource(DrawableRes.page_indicator_unfocused);
            } else {
                fragment.indicatorViews[i].setImageResource(DrawableRes.page_indicator_focused);
            }
        }

        fragment.autoScrollIndex = position % fragment.indicatorViews.length;
    }

}
