/*
 * Handles taps on the recommended universities list. It reads the tapped row's university id from
 * the fragment's loaded home page data and records two tracking events. It then posts an
 * IntentHolder with an intent for ScoreActivity on the EventBus instead of starting the activity
 * directly.
 */
package com.velvora.abroad.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.abroad.tracking.IntentHolder;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.LogUtil;
import com.velvora.easyofflinelib.service.EventTracker;

import de.greenrobot.event.EventBus;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolMainFragment fragment;

    RecommendItemClickListener(SchoolMainFragment schoolMainFragment) {
        this.fragment = schoolMainFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String universityId;
        try {
            // The position indexes the recommend list directly, so adapter rows must be in the same
            // order as that list.
            universityId = this.fragment.homePageInfo.data.recommend.get(position).university_id;
        } catch (Exception e) {
            LogUtil.logException(e);
            // If the id lookup fails, tracking is sent with an empty id. The school_uid extra
            // below reads the list again, outside the try.
            universityId = "";
        }
        SensorsTracker.trackEvent(this.fragment.context, "home_recommended_university", universityId);
        EventTracker.onEvent(this.fragment.context, "home_recommended_university");
        Intent intent = new Intent(this.fragment.getActivity(), ScoreActivity.class);
        // Here page_name is the fixed string "home_home", not a class name as in the choiceness
        // listener.
        intent.putExtra("page_name", "home_home");
        intent.putExtra("school_uid", this.fragment.homePageInfo.data.recommend.get(position).university_id);
        EventBus.getDefault().post(new IntentHolder(intent));
    }
}
