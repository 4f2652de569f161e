/*
 * Closes the match detail card: it logs the close event to both trackers, the Sensors one with the
 * university's choiceness_id and university_id, then calls onBackPressed on the activity.
 */
package com.velvora.abroad.activity;

import android.view.View;

import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.easyofflinelib.service.EventTracker;

class MatchInfoCloseListener implements View.OnClickListener {

  final MatchInfoActivity activity;

  MatchInfoCloseListener(MatchInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // 最小化详细信息卡片

    SensorsTracker.trackEvent(activity.getApplicationContext(), "selected_detailMatch_colse",
        activity.uni.choiceness_id, activity.uni.university_id);
    EventTracker.track(activity.getApplicationContext(), "selected_detailMatch_colse");
    activity.onBackPressed();
  }

}
