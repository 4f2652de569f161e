/*
 * Opens TagDetailActivity for the bean this listener was built with, after tracking the tap with
 * that tag's id. A user who is not logged in gets LoginActivity instead. Both the fragment and the
 * bean are fixed at construction, so the listener is bound to one tag view.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;

import com.velvora.baselib.model.UserInfo;
import com.velvora.community.model.HashTagBean;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.easyofflinelib.service.SocialPostEvents;
import com.velvora.login.LoginActivity;

import java.util.Map;

class TagFragmentTagItemClickListener implements View.OnClickListener {

    final TagFragment fragment;

    final HashTagBean bean;

    TagFragmentTagItemClickListener(TagFragment fragment, HashTagBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The event is sent for every tap, logged in or not, with the tag id as its parameter.
        Map<String, String> params = SocialPostEvents.SOCIAL_DISCOVER_MORETAGS.toParams(bean.getTag_id());
        EventTracker.trackEvent(fragment.getActivity(), "social_discover_moreTagChoose",
                params);

        if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
            Intent intent = new Intent(fragment.getActivity(), TagDetailActivity.class);
            intent.putExtra("tag_title", bean.getTag_name());
            intent.putExtra("tag_id", bean.getTag_id());
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
