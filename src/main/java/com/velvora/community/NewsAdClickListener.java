/*
 * Handles a tap on an ad in the news list. It first records a click event with the ad's page and
 * position codes. A logged-in user's click then goes to an ad click handler, a logged-out user is
 * sent to the login screen, and an offline logged-out user gets a no-network toast.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;

import com.velvora.adlib.model.AdInfo;
import com.velvora.adlib.service.AdClickListener;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.adapter.AdItemListener;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

class NewsAdClickListener implements AdItemListener {
    final NewsFragment fragment;

    NewsAdClickListener(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onAdClick(AdInfo adInfo, int adPosition, View vCurrent) {
        // The event is tracked before the login check, so a click is counted whether or not the ad
        // opens.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_code", adInfo.page_code);
        params.put("position_code", adInfo.position_code);
        EventTracker.trackEvent(fragment.getActivity(), "allAd_clickInfo", params);
        UserInfo userInfo = UserInfo.getInstance(fragment.getActivity());
        if (userInfo.isLogin()) {
            // The handler is built from the fragment's adList at adPosition rather than from
            // adInfo, so that index must match the list.
            fragment.adService = new AdClickListener(fragment.adList.get(adPosition), false);
            fragment.adService.onClick(vCurrent);
        } else {
            if (NetworkUtil.isNetworkConnected(fragment.getActivity())) {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            } else {
                ToastUtils.showToast(fragment.getActivity(), CommunityStrings.login_nonetwork_tips);
            }
        }

    }
}
