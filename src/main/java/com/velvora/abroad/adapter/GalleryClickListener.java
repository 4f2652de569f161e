/*
 * Handles a click on one gallery entry: it records the selection with two trackers, then opens
 * ScoreActivity for the university at the captured position, reading the adapter's items and
 * activity when the click arrives.
 */
package com.velvora.abroad.adapter;

import android.content.Intent;
import android.view.View;

import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.easyofflinelib.service.EventTracker;

class GalleryClickListener implements View.OnClickListener{

	final SubjectGalleryAdapter adapter;
	/**
	 * Fixed when the listener is built; items must still hold this index when the click comes.
	 */
	final int position;
	
	GalleryClickListener(SubjectGalleryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The tracked school id and the id put in the intent both come from items at the captured
		// position.
		String slectedSchoolUid = adapter.items.get(position).university_id;

        SensorsTracker.trackEvent(adapter.activity, "selected_detailColleges_universityName", adapter.items.get(position).choiceness_id, slectedSchoolUid);

		EventTracker.trackEvent(adapter.activity, "selected_detailColleges_universityName");

		Intent intent = new Intent(adapter.activity,ScoreActivity.class);
		intent.putExtra("page_name", "selected_detailColleges");
		intent.putExtra("school_uid", adapter.items.get(position).university_id);
		adapter.activity.startActivity(intent);
	}

	}
