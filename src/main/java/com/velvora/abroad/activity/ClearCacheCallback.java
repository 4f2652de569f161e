package com.velvora.abroad.activity;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.core.http.HttpCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.MessageUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.Map;

/**
 * HTTP callback for the logout request. A 200 status triggers performLogout; any other status
 * or a failed request shows a retry message and dismisses the progress dialog. Start is a no-op.
 */
class ClearCacheCallback implements HttpCallback {

	final SettingActivity activity;
	
	ClearCacheCallback(SettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {

	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2) {
		if (activity.context !=null) {
			// Shows the dialog only if it is not already up, so repeated progress callbacks do not
			// stack.
			if (activity.progressDialog!=null && !activity.progressDialog.isShowing()) {
				activity.progressDialog.show();
			}
		}
	}

	@Override
	public void onSuccess(String result) {
		
		LogUtil.logDebug("请求结果"+result+"end");
		boolean passErd = false;
		try {
			// If parsing or the status lookup throws, the catch block falls back to a raw text
			// search.
			// The status may come as text or as a number: both read "200".
			Map<String, Object> map = (Map<String, Object>) JSON.parse(result);
			passErd = "200".equals(String.valueOf(map.get("status_code")));
			
			
			if (passErd) {
				if (activity.context != null) {
					activity.performLogout();
				}
			} else {
				LogUtil.logError("josn数据异常或者请求数据失败");
				if (activity.context != null) {
					MessageUtils.showMessage(activity.context, "退出失败,请稍候重试！");
				}
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			// The fallback matches only the exact quoted form "status_code":"200". Anything else
			// shows the retry message.
			if(result.contains("\"status_code\":\"200\"")){
				if (activity.context != null) {
					activity.performLogout();
				}
			}else{
				LogUtil.logError("josn数据异常或者请求数据失败");
				MessageUtils.showMessage(activity.context, "退出失败,请稍候重试！");
			}
			
			
			// Reached only when parsing or the status check threw.
			activity.progressDialog.dismiss();
		}
		
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		LogUtil.logError("josn数据异常或者请求数据失败");
		if (activity.context != null) {
			MessageUtils.showMessage(activity.context, "退出失败,请稍候重试！");
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
