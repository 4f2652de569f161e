package com.velvora.baselib.util;

/**
 * Every hook has an empty body; override only the ones needed.
 */
public class NoOpCallback {

	public void onStart(){}
	
	public void onStop(){}
	
	public void onDestroy(){}

	/**
	 * Called by AppWarnDialog's yes button; the yes action sits in onStart.
	 */
	public void onCallback(){
		onStart();
	}
}
