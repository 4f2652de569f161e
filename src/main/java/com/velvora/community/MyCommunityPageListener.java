/*
 * Passes each page selection in MyCommunityFragment's ViewPager to selectTab, so the selected tab
 * follows swipes. Scroll offsets and scroll-state changes are ignored.
 */
package com.velvora.community;

import android.support.v4.view.ViewPager;

class MyCommunityPageListener  implements ViewPager.OnPageChangeListener {

    final MyCommunityFragment fragment;

    MyCommunityPageListener(MyCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // position is the newly selected page index, passed on unchanged.
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
