package com.velvora.abroad.activity;

import android.content.Intent;

import com.velvora.baselib.util.LogUtil;

class SplashJumpThread extends Thread{

    final SplashActivity activity;

    SplashJumpThread(SplashActivity activity){
        this.activity = activity;
    }

	@Override
	public void run() {
		super.run();
		try {
			// Waits 3000 ms off the UI thread before opening MainActivity. An interrupt skips the
			// jump, and so does a splash the user closed (back); one closed on coming back jumps.
			sleep(3000);
			if (activity.isFinishing() && !activity.returned) {
				return;
			}
			activity.startActivity(new Intent(activity.context, MainActivity.class));
			
		} catch (InterruptedException e) {
			LogUtil.logException(e);
		}
	}
}
