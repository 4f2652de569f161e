/*
 * Opens ScoreActivity for a tapped university in the ranking list, after reporting the tap to both
 * tracking services.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.LogUtil;
import com.velvora.easyofflinelib.service.EventTracker;

class HomePageItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageActivity activity;

    HomePageItemClickListener(HomePageActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view that HomePageRankingCallback adds, so each row is one
        // ahead of the universities list. For example, position 3 maps to universities.get(2).
        if (position >= 1) {
            try {
                SensorsTracker.trackEvent(activity.context, "home_home_clickUniversity", activity.homePage.data.universities.get(position - 1).university_id, "rankings_universityList", "rankings_list");
            } catch (Exception e) {
                // Tracking errors are logged so the detail screen still opens.
                LogUtil.logException(e);
            }
            EventTracker.track(activity.context, "rankings_universityList_view");
            Intent intent = new Intent(activity.context, ScoreActivity.class);
            intent.putExtra("page_name", "rankings_universityList");
            // ScoreActivity receives the page name and the university id as school_uid.
            intent.putExtra("school_uid", activity.homePage.data.universities.get(position - 1).university_id);
            activity.startActivity(intent);
        }
    }
};
