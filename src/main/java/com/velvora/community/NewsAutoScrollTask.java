/*
 * Steps the banner index forward, wrapping past the last indicator (with 3 indicators, index 2
 * becomes 0), then posts an empty message to the fragment's handler.
 */
package com.velvora.community;

class NewsAutoScrollTask implements Runnable {
    final NewsFragment fragment;

    NewsAutoScrollTask(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void run() {
        fragment.currentIndex = (fragment.currentIndex + 1) % fragment.indicatorViews.length;
        fragment.handler.obtainMessage().sendToTarget();
    }

}
