/*
 * Opens a ranking's detail when a row in RankingListActivity's list is tapped. It stores the
 * tapped entry in rankingItem and reports the tap to both trackers. It then posts an intent for
 * HomePageActivity, carrying ranking_id and wrapped in an IntentHolder, on the default EventBus
 * instead of starting the activity directly.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.abroad.tracking.IntentHolder;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.easyofflinelib.service.EventTracker;

import de.greenrobot.event.EventBus;

class RankingItemClickListener implements AdapterView.OnItemClickListener {
    final RankingListActivity activity;

    RankingItemClickListener(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes rankingBean.data directly. This holds because
        // RankingListRequestCallback builds the adapter from that same list.
        this.activity.rankingItem = this.activity.rankingBean.data.get(position);
        // ranking_class, ranking_area and ranking_year are converted with String.valueOf, so a
        // ranking without them is tracked as "null".
        SensorsTracker.trackEvent(this.activity.context, "rankings_list_enter", this.activity.rankingItem.ranking_id, String.valueOf(this.activity.rankingItem.ranking_class), String.valueOf(this.activity.rankingItem.ranking_area), String.valueOf(this.activity.rankingItem.ranking_year), this.activity.rankingItem.institution_id);
        EventTracker.onEvent(this.activity.context, "rankings_list_enter");
        Intent intent = new Intent(this.activity, HomePageActivity.class);
        intent.putExtra("ranking_id", this.activity.rankingBean.data.get(position).ranking_id);
        EventBus.getDefault().post(new IntentHolder(intent));
    }
}
