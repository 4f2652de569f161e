/*
 * Retry action for NewsFragment. When connected, it shows the ads held in adList again and
 * requests the news list for the current page, sent as a string; a tap while offline does nothing.
 */
package com.velvora.community;

import android.view.View;

import com.velvora.baselib.util.NetworkUtil;

class NewsRefreshClickListener  implements View.OnClickListener  {

    final NewsFragment  fragment;

    NewsRefreshClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) { //重新加载数据
        if (NetworkUtil.isConnected(fragment.getActivity())) {
            fragment.showAds(fragment.adList);
            fragment.requestNewsList("" + fragment.page);
        }
    }
}
