/*
 * Moves NewsFragment's ad ViewPager forward one item for each message, but only while scrollable
 * is true. A message that arrives while it is false is dropped, and this handler never posts a
 * message itself.
 */
package com.velvora.community;

import android.os.Handler;
import android.os.Message;

class NewsHandler   extends Handler {

    final NewsFragment  fragment;

    NewsHandler(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) { //广告自动轮播

        if (fragment.scrollable) {
            int index = fragment.viewPager.getCurrentItem();
            fragment.viewPager.setCurrentItem(index + 1);
        }
    }

}
