/*
 * Runs a search for a tapped hot-search tag. It copies the tag's text into pendingTag and the
 * search box, hides the keyboard, and lets MainSearchHandler open the results 200 ms later.
 */
package com.velvora.abroad.activity;

import android.view.View;
import android.widget.TextView;

import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.easyofflinelib.service.EventTracker;

class MainSearchTagClickListener implements View.OnClickListener {

    final TextView tagView;
    final MainActivity activity;

    MainSearchTagClickListener(MainActivity outer, TextView tagView) {
        this.activity = outer;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        EventTracker.track(MainActivity.contextRef, "universities_home_searchTagClick");
        MainActivity.pendingTag = tagView.getText().toString();
        activity.searchEdit.setText(MainActivity.pendingTag);
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        // The message carries no data; the handler reads pendingTag when it runs, so a second tap
        // within 200 ms changes what both messages search for.
        activity.handler.sendEmptyMessageDelayed(0, 200);
        if (MainActivity.pendingTag == null) {
            MainActivity.pendingTag = "";
        }
        SensorsTracker.trackEvent(MainActivity.contextRef, "home_search_hotsearch", MainActivity.pendingTag);
    }
};
