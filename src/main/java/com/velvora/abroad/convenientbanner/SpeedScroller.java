/*
 * A Scroller that ignores the duration callers request. Both startScroll overloads run over
 * scrollDuration, which is 800 ms unless changed through setScrollDuration. When instantScroll is
 * true they finish at once with a duration of zero, so every scroll moves at this one configured
 * speed.
 */
package com.velvora.abroad.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

public class SpeedScroller  extends Scroller {

    private boolean instantScroll = false;

    private int scrollDuration = 800;

    public SpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, instantScroll ? 0 : scrollDuration);
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }
}
