package com.velvora.abroad.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velvora.baselib.util.ActivityManager;

/**
 * Keeps baselib's ActivityManager stack of live activities for every screen of the app: pushed
 * when an activity is created, removed when it is destroyed.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	final Myapplication application;

	ActivityLifecycleTracker(Myapplication application) {
		this.application = application;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ActivityManager.getInstance().removeActivity(activity);
	}
}
