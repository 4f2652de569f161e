/*
 * Click handler that finishes the ApplyActivity passed to its constructor when its view is tapped.
 */
package com.velvora.abroad.activity;

import android.view.View;

class ApplyFinishListener implements View.OnClickListener{
	final ApplyActivity applyActivity;

	ApplyFinishListener(ApplyActivity applyActivity) {
		this.applyActivity = applyActivity;
	}

	@Override
	public void onClick(View v) {
		applyActivity.finish();
	}
}
