/*
 * Handles a ContactResultListener result for NickRegActivity: it hides the loading indicator,
 * returns RESULT_OK and finishes the activity, and for code 1 it also opens
 * ForceBundlePhoneActivity.
 */
package com.velvora.login;

import android.app.Activity;
import android.content.Intent;

import com.velvora.baselib.util.MessageUtils;
import com.velvora.login.ui.ContactResultListener;

class NickRegBundleListener implements ContactResultListener{

	final NickRegActivity activity;
	
	NickRegBundleListener(NickRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code) {

		MessageUtils.dismissLoading();

		//返回成功
		activity.setResult(Activity.RESULT_OK);
		activity.finish();

		if(code == 1){
			Intent intent = new Intent(activity, ForceBundlePhoneActivity.class);
			activity.startActivity(intent);
			// Passing zero for both arguments turns off the enter and exit animations.
			activity.overridePendingTransition(0, 0);
		}
	}
}
