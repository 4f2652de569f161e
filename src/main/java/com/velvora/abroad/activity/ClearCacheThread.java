package com.velvora.abroad.activity;

/**
 * Sends code 111 from a background thread, the code ClearCacheHandler reacts to.
 */
class ClearCacheThread extends Thread {

	final SettingActivity activity;
	
	ClearCacheThread(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(111);
	}
}
