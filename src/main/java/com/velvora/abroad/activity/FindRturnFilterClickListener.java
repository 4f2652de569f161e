/*
 * Confirms the filter panel: it saves the filter state, reports a confirm event carrying the saved
 * country, TOEFL, IELTS, type, station and size ids, then replaces the screen with a fresh
 * instance of the same activity.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;

import com.velvora.abroad.tracking.ConditionFilter;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.LogUtil;

class FindRturnFilterClickListener implements View.OnClickListener {

    final FindRturnActivity activity;

    FindRturnFilterClickListener(FindRturnActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        // filterParams is set by FindRturnScreenCallback once the conditions load; until then it
        // may be null, and saving is skipped.
        if (activity.filterParams != null) {
            activity.filterParams.saveState();
        }
        // Tracking errors are logged and never stop the restart below.
        try {
            SensorsTracker.trackEvent(FindRturnActivity.appContext, "home_filter_confirm", ConditionFilter.savedCountryId, ConditionFilter.savedToeflId, ConditionFilter.savedIeltsId, ConditionFilter.savedTypeId, ConditionFilter.savedStationId, ConditionFilter.savedSizeId, "");
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        // Starting a new instance and finishing this one rebuilds the results screen from scratch
        // instead of reloading it in place.
        Intent intent = new Intent(activity, FindRturnActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
};
