/*
 * Opens the score screen for the tapped wish-list university, taking its id from wishList, the
 * same list MyFavourCallback gave to the adapter.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.LogUtil;
import com.velvora.easyofflinelib.service.EventTracker;

class WishItemClickListener implements AdapterView.OnItemClickListener {

  final MyFavourActivity activity;

  WishItemClickListener(MyFavourActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Any exception from the Sensors event is only logged, so the click still sends the second
    // event and opens the screen.
    try {
      SensorsTracker.trackEvent(activity.activityContext, "home_home_clickUniversity", activity.wishList.get(position).university_id, "", "");
    } catch (Exception e) {
      LogUtil.logException(e);
    }
    EventTracker.track(activity.activityContext, "personCenter_wishList_clickUniversity");
    Intent intent = new Intent(activity.activityContext, ScoreActivity.class);
    intent.putExtra("page_name", "");
    intent.putExtra("school_uid", activity.wishList.get(position).university_id);
    activity.startActivity(intent);
  }

}
