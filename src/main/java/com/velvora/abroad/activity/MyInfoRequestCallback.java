/*
 * Receives the result of the profile request and shows it on ShowMyInfoActivity. The parsed
 * PersonalData is kept in activity.personalData. Failure and cancel use that field to show
 * whatever an earlier load left there.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.PersonalData;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;

class MyInfoRequestCallback implements RequestCallback {

	final ShowMyInfoActivity activity;
	
	MyInfoRequestCallback(ShowMyInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(String body) {
        Log.i("onRequestSuccess", "ShowMyInfoActivity:"+body);
		try {
			// If parsing throws, the exception is logged and the method returns early.
			// personalData then keeps its earlier value, if it had one.
			activity.personalData = JSON.parseObject(body, PersonalData.class);
		} catch (Exception e) {
			LogUtil.logException(e);
			return;
		}
		
		// Only a valid data part is displayed; otherwise a load-failed message is shown.
		boolean isSaved = activity.dataManager.isValid(activity.personalData.data);
		if (!isSaved) {
			MessageUtils.showMessage(activity.context, "数据加载失败");
		} else {
			activity.showPersonalData(activity.personalData);
		}
	}

	@Override
	public void onFailure(ApiResult result) {
		// Nothing is shown on failure unless an earlier successful parse left a PersonalData to
		// fall back on.
		if (activity.personalData != null) {
			activity.showPersonalData(activity.personalData);
		}
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onCancel() {
		if (activity.personalData != null) {
			activity.showPersonalData(activity.personalData);
		}
	}
}
