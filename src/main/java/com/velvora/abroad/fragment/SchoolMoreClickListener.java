/*
 * On any click, starts SchoolChooseActivity from the fragment's activity and then records the
 * home_selected_moreList tracking event using the fragment's context.
 */
package com.velvora.abroad.fragment;

import android.content.Intent;
import android.view.View;

import com.velvora.abroad.activity.SchoolChooseActivity;
import com.velvora.easyofflinelib.service.EventTracker;

class SchoolMoreClickListener implements View.OnClickListener {

    final SchoolMainFragment fragment;

    SchoolMoreClickListener(SchoolMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), SchoolChooseActivity.class));
        EventTracker.trackEvent(fragment.context, "home_selected_moreList");
    }
}
