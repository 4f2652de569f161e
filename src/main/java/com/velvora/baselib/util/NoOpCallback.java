package com.velvora.baselib.util;

/**
 * Every hook has an empty body; override only the ones needed.
 */
public class NoOpCallback {

	public void onStart(){}
	
	public void onStop(){}
	
	public void onDestroy(){}
}
