/*
 * Closes SubjectMainActivity when tapped.
 */
package com.velvora.abroad.activity;

import android.view.View;

class SubjectMainBackClickListener implements View.OnClickListener {

	final SubjectMainActivity activity;

	SubjectMainBackClickListener(SubjectMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
