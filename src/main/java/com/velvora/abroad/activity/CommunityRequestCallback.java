package com.velvora.abroad.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.CommunityBean;
import com.velvora.community.model.CommunityResponse;

class CommunityRequestCallback implements RequestCallback{

	final CommunitynormActivity activity;
	
	CommunityRequestCallback(CommunitynormActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String body) {
        Log.i("onRequestSuccess", "CommunitynormActivity:"+body);

		try {
			CommunityResponse response = JSON.parseObject(
					body, CommunityResponse.class);
			// Content is loaded only when the validator accepts the parsed response. Parse errors
			// are logged.
			if (activity.validator.isValid(response)) {
				CommunityBean data = response.getData();
				// Wraps the content in a padded div with dark text, using an empty base URL and
				// UTF-8.
				activity.webView
						.loadDataWithBaseURL(
								"",
								"<div style='color:#333333;padding:15 15 0 15;'>"
										+ data.getContent() + "</div>",
								"text/html", "UTF-8", null);
			}
		} catch (Exception e) {
			LogUtil.logDebug("json数据异常");
			LogUtil.logException(e);
		}
	}

	@Override
	public void onStart() {

        // Shows the dialog only when context and dialog pass the validator and the dialog is not
        // already showing.
        if (activity.validator.isValid(activity.context)
                && activity.validator.isValid(activity.progressDialog)
                && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
	}

	@Override
	public void onFinish() {
		// The dialog is closed in onFinish, after the request completes.
		if (activity.validator.isValid(activity.context) && activity.validator.isValid(activity.progressDialog)) {
			if (activity.progressDialog.isShowing() ) {
				activity.progressDialog.cancel();
			}
		}
	}

	@Override
	public void onFailure(ApiResult result) {
        if (activity.context != null && activity.progressDialog != null) {
            // The API error is toasted only if the dialog was still showing at failure time.
            if (activity.progressDialog.isShowing() ) {
                activity.progressDialog.cancel();
                ToastUtils.showApiError(activity.context, result);
            }
        }
	}

	@Override
	public void onCancel() {

	}

}
