/*
 * Opens the score screen for a tapped university, behind a login check.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.abroad.tracking.SensorsTracker;

class UniversityItemClickListener implements AdapterView.OnItemClickListener {

	final FindRturnActivity activity;
	
	UniversityItemClickListener(FindRturnActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				
		// Row positions are one past mainItems indexes, so position 1 reads item 0.
		String uid = activity.mainItems.get(position-1).getUniversity_id();
		SensorsTracker.trackEvent(FindRturnActivity.appContext, "home_home_clickUniversity",uid, "home_filter","home_home");
		// The intent is stored in pendingIntent rather than started here; checkLogin runs right
		// after with it already set.
		activity.pendingIntent = new Intent(FindRturnActivity.appContext, ScoreActivity.class);

		activity.pendingIntent.putExtra("page_name", "home_filter");
		activity.pendingIntent.putExtra("school_uid", uid);
		activity.checkLogin();
	}
}
