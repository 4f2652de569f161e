/*
 * Opens a featured entry when a row in SchoolChooseActivity's list is tapped. It tracks the tap,
 * then posts an intent for SubjectMainActivity on the default EventBus, wrapped in an
 * IntentHolder. The intent carries the entry's choiceness_id, and this screen's class name as
 * page_name.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvora.abroad.tracking.IntentHolder;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.easyofflinelib.service.EventTracker;

import de.greenrobot.event.EventBus;

class SchoolChooseItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolChooseActivity activity;

    SchoolChooseItemClickListener(SchoolChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every link from choiceBean down to choiceness_id must be non-null. A tap while
        // choiceBean is unset, or on an entry without an id, does nothing.
        if(this.activity.choiceBean != null && this.activity.choiceBean.data != null && this.activity.choiceBean.data.get(position) != null && this.activity.choiceBean.data.get(position).choiceness_id != null) {
            SensorsTracker.trackEvent(this.activity.context, "selected_list_enter", this.activity.choiceBean.data.get(position).choiceness_id);
            EventTracker.onEvent(this.activity.context, "selected_list_enter");
            Intent intent = new Intent(this.activity, SubjectMainActivity.class);
            intent.putExtra("choiceness_id", this.activity.choiceBean.data.get(position).choiceness_id);
            intent.putExtra("page_name", SchoolChooseActivity.class.getName());
            EventBus.getDefault().post(new IntentHolder(intent));
        }

    }
}
