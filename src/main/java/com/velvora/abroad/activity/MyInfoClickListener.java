/*
 * Handles taps on the profile screen: back closes it, and edit logs an event and opens
 * MyPersonalInfoActivity.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.View;

import com.velvora.abroad.R;
import com.velvora.easyofflinelib.service.EventTracker;

class MyInfoClickListener implements View.OnClickListener {

	final ShowMyInfoActivity activity;
	
	MyInfoClickListener(ShowMyInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_my_back:
			activity.finish();
			break;
		case R.id.tv_my_redact:
			// The event is logged before the edit screen starts; ids other than back and edit do
			// nothing.
			EventTracker.onEvent(activity.context, "personCenter_information_edit");
			activity.startActivity(new Intent(activity.context, MyPersonalInfoActivity.class));
			break;
		default:
			break;
		}
	}

}
