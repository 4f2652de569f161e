/*
 * Callback for a request whose reply is handed to the fragment's parseZanResponse; a parse or
 * handling exception is only logged, and a failure shows an error toast while the fragment is
 * attached. The start, finish and cancel hooks do nothing.
 */
package com.velvora.community;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;

class CommunityChatMessageCallback implements RequestCallback {

	final CommunityChatFragment fragment;
	
	CommunityChatMessageCallback(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String jsonData) {
		try {
			fragment.parseZanResponse(jsonData);
		} catch (Exception e) {
			LogUtil.logDebug("json数据异常");
			LogUtil.logException(e);
		}
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onFinish() {
		
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onFailure(ApiResult result) {
		if (fragment.getActivity() != null) {
			ToastUtils.showError(fragment.getActivity(), result);
		}
	}

}
