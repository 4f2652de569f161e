/*
 * Callback that reports either an exception or a result string.
 */
package com.velvora.abroad.copybytoelfzj.callback;

public interface ResultCallback {
	
	void onError(Exception e);
	
	void onSuccess(String result);

}
