/*
 * Opens the detail screen for a tapped search result. It builds a ScoreActivity intent carrying
 * the university id and page name home_search, then posts that intent on the EventBus wrapped in
 * IntentHolder instead of starting it directly. Finally it records the click.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.abroad.tracking.IntentHolder;
import com.velvora.abroad.tracking.SensorsTracker;

import de.greenrobot.event.EventBus;

class SearchReturnItemClickListener implements AdapterView.OnItemClickListener{


    final SearchReturnActivity activity;
    SearchReturnItemClickListener(SearchReturnActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // The list position is shifted down by one to index mainItems, so position 1 maps to the
        // first item.
        String university_id = activity.mainItems.get(position - 1).getUniversity_id();
        Intent intent = new Intent(activity.context, ScoreActivity.class);
        intent.putExtra("page_name", "home_search");
        intent.putExtra("school_uid", university_id);
        EventBus.getDefault().post(new IntentHolder(intent));
        SensorsTracker.trackEvent(activity.context,"home_home_clickUniversity",university_id,"home_search","home_home");
    }
}
