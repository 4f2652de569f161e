/*
 * Settles the fade of HomePageActivity's title when list scrolling stops, and records the first
 * visible position for the touch listener.
 */
package com.velvora.abroad.activity;

import android.animation.ObjectAnimator;
import android.widget.AbsListView;

class HomePageScrollListener implements AbsListView.OnScrollListener {

    final HomePageActivity activity;

    HomePageScrollListener(HomePageActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (activity.listView.getFirstVisiblePosition() == 0) {
                    // At the top, child 1 is the first row below the header. The title animates
                    // from the last scrollRatio to one minus that row's top divided by
                    // headerHeight.
                    ObjectAnimator.ofFloat(activity.titleText, "alpha", activity.scrollRatio, 1 - activity.listView.getChildAt(1).getTop() / activity.headerHeight).setDuration(200).start();
                } else if (activity.listView.getFirstVisiblePosition() >= 1) {
                    // Once the header has scrolled off, the title fades fully in, to alpha 1 over
                    // 200 ms.
                    ObjectAnimator.ofFloat(activity.titleText, "alpha", activity.scrollRatio, 1).setDuration(200).start();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // scrollOffset is the first visible position; the touch listener changes the alpha only
        // while it is 0.
        activity.scrollOffset = firstVisibleItem;
    }
};
