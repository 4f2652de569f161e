/*
 * Fades HomePageActivity's title as the list header is dragged away. On press it records the
 * header height and the touch position; while moving, it sets the title alpha from where the first
 * row below the header sits. It returns false so the list still handles the touch.
 */
package com.velvora.abroad.activity;

import android.view.MotionEvent;
import android.view.View;

class HomePageTouchListener implements View.OnTouchListener {

    final HomePageActivity activity;

    HomePageTouchListener(HomePageActivity outer) {
        this.activity = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // headerHeight is read again on each press, before any move divides by it.
                activity.headerHeight = activity.headerView.getHeight();
                activity.downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (activity.listView.getChildAt(1) != null) {
                    // The ratio is the first row's top compared with the header height. A top
                    // above 0 is clamped to 0, and a top below the header height is clamped to 1.
                    float ratio = activity.listView.getChildAt(1).getTop() / activity.headerHeight;
                    if (activity.listView.getChildAt(1).getTop() < 0) {
                        ratio = 0;
                    }
                    if (activity.listView.getChildAt(1).getTop() > activity.headerHeight) {
                        ratio = 1;
                    }
                    // Alpha changes only while the header row is first visible (scrollOffset 0);
                    // scrollRatio keeps the value the scroll listener later animates from.
                    if (ratio <= 1 && ratio >= 0 && !(activity.scrollOffset != 0)) {
                        activity.titleText.setAlpha(1 - ratio);
                        activity.scrollRatio = 1 - ratio;
                    }
                }
                break;
        }
        return false;
    }
};
