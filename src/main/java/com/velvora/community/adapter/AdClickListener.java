/*
 * Reports a click on a pager page to the ad listener of MyViewPagerAdapter, passing the ad, its
 * index and the clicked view. The page position is wrapped modulo the ad count, and the ads list
 * is read when the click happens, not when the listener is built.
 */
package com.velvora.community.adapter;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    final MyViewPagerAdapter pagerAdapter;
    final int position;

    AdClickListener(MyViewPagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing is reported when ads is null or empty, which also keeps the modulo below from
        // dividing by zero.
        if (pagerAdapter.ads != null && pagerAdapter.ads.size() > 0) {
            // For five ads, position 7 gives index 2.
            int _position = position%pagerAdapter.ads.size();
            if (pagerAdapter.ads.size() == 2 || pagerAdapter.ads.size() <= _position) {
                // With at most two ads, positions 0/2 and 1/3 map onto the first and second ad
                if (pagerAdapter.ads.size() <= 2) {
                    if (_position == 0 || _position == 2) {
                        pagerAdapter.listener.onAdClick(pagerAdapter.ads.get(0), 0, v);
                    } else if (_position == 1 || _position == 3){
                        pagerAdapter.listener.onAdClick(pagerAdapter.ads.get(1), 1, v);
                    }
                }
            } else {
                pagerAdapter.listener.onAdClick(pagerAdapter.ads.get(_position), _position, v);
            }
        }
    }
}
