/*
 * Handles a tap on one hot tag in the Find screen. It logs an event with the tag's id, then opens
 * the tag's detail screen for a logged-in user. A logged-out user goes to login, or gets a "no
 * network" message when offline.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.HashTagBean;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.easyofflinelib.service.SocialPostEvents;
import com.velvora.login.LoginActivity;

import java.util.Map;

class HotTagClickListener implements View.OnClickListener {

    /**
     * Each listener is bound to one tag when it is built. Each tag view needs its own instance.
     */
    final HashTagBean tagBean;
    final FindFragment fragment;

    HotTagClickListener(FindFragment fragment, HashTagBean tagBean) {
        this.fragment = fragment;
        this.tagBean = tagBean;
    }

    @Override
    public void onClick(View view) {
        //社区-发现-热门话题点击
        Map<String, String> params = SocialPostEvents.SOCIAL_DISCOVER_HOTTAGCLICK.buildParams(tagBean.getTag_id());
        // The event is logged before the login check. Taps by logged-out users are counted too.
        EventTracker.onEventWithParams(fragment.getActivity(),
                "social_discover_hotTagChoose",
                params);
        if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
            Intent intent = new Intent(fragment.getActivity(), TagDetailActivity.class);
            // The detail screen gets the tag's name as its title and the tag's id.
            intent.putExtra("tag_title", tagBean.getTag_name());
            intent.putExtra("tag_id", tagBean.getTag_id());
            fragment.startActivity(intent);
        } else {
            if (com.velvora.baselib.util.NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            } else {
                ToastUtils.showToast(fragment.getActivity(), R.string.login_nonetwork_tips);
            }
        }
    }
}
