/*
 * Reacts to a tap on a gallery page's match icon by logging a tracking event and opening
 * MatchInfoActivity with the tapped entry and the full list.
 */
package com.velvora.abroad.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvora.abroad.activity.MatchInfoActivity;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.easyofflinelib.service.EventTracker;

import java.util.ArrayList;

class SubjectGalleryMatchClickListener implements View.OnClickListener{

    final SubjectGalleryAdapter adapter;
    final int position;

    SubjectGalleryMatchClickListener(SubjectGalleryAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Both trackers receive the same event name. The Sensors call also carries the entry's
        // choiceness and university ids.
        SensorsTracker.trackEvent(adapter.activity, "selected_detailColleges_match", adapter.items.get(position).choiceness_id,
                adapter.items.get(position).university_id);
        EventTracker.track(adapter.activity, "selected_detailColleges_match");

        Intent intent = new Intent(adapter.activity , MatchInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("University", adapter.items.get(position));
        // The cast needs the adapter's list to be an ArrayList at runtime, and the entries must be
        // Parcelable to go into the bundle.
        bundle.putParcelableArrayList("data", (ArrayList)adapter.items);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }

}
