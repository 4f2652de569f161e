/*
 * Adapts Netroid request events to a RequestCallback. onPreExecute calls onStart, and
 * handleResponse sorts a successful response map into success, failure or forced logout. Network
 * errors become a failure with an empty ApiResult, and onFinish is passed on. The callback may be
 * null, in which case each event is dropped.
 */
package com.velvora.abroad.copybytoelfzj;

import android.content.Context;
import android.content.Intent;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.velvora.abroad.copybytoelfzj.modles.KeyConstants;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.login.LoginActivity;

import java.util.Map;

/**
 * 根据约定的返回json结构处理回调信息
 * 
 */
public class ApiResponseListener extends Listener{
	
	private RequestCallback callback;
	
	private Context context;
	
	private String requestTag;  //请求标识
	
	private int requestType;   //请求类型

	private boolean checkLogin;  //是否检查登入状态
	
	@Override
	public void onSuccess(Object response) {
		handleResponse((Map)response);
	}

	public ApiResponseListener(RequestCallback callback, Context context,
			String requestTag, int requestType, boolean checkLogin) {
		this.callback = callback;
		this.context = context;
		this.requestTag = requestTag;
		this.requestType = requestType;
		this.checkLogin = checkLogin;
	}
	
	@Override
	public void onPreExecute() {
		if (null != callback) callback.onStart();
	}
	
	/**
	 * 解析和处理返回值
	 */
	public void handleResponse(Map<String,Object> originRes){
		if (null == originRes) {
			LogUtil.logDebug("服务器返回空");
		}else{
			String tmpstatus=""+originRes.get("status_code");
			// status_code is read as text and parsed as a double, so 200 and "200.0" both give
			// 200; an empty string counts as 200.
			int statusCode = (int) Double.parseDouble(("".equals(tmpstatus))?"200":tmpstatus);
			// This check runs before the status check. When login checking is on and is_login is
			// the Boolean false, the user is logged out, a logout broadcast is sent and the login
			// screen opens, and no callback method runs.
			if (checkLogin && Boolean.FALSE.equals(originRes.get("is_login")) && context != null) {
				UserInfo.getInstance(context).logout();
				
				context.sendBroadcast(new Intent("com.velvora.toelfzj.LOGOUT_ACTION"));
				Intent in = new Intent(context,LoginActivity.class);
				context.startActivity(in);
				
			}else if (statusCode == 200 || statusCode == 201) {  //应答成功
				if (null != callback) {
					// A failure while storing the banned flag is only logged, so onSuccess still
					// runs. The flag is saved only when a callback is present.
					try {
						//获取是否禁言
						if(originRes.containsKey(KeyConstants.IS_COMMUNITY_BANNED)){
							String is_community_banned = (String) originRes.get(KeyConstants.IS_COMMUNITY_BANNED);
							PreferenceUtil.putString(context, KeyConstants.IS_COMMUNITY_BANNED, is_community_banned);
							String banned = PreferenceUtil.getString(context, KeyConstants.IS_COMMUNITY_BANNED, "0");
							System.out.println("map是否禁言：" + banned);
						}
					} catch (Exception e) {
						LogUtil.logException(e);
					}
					callback.onSuccess(originRes);
				}
			}else{   //失败，应答错误
				ApiResult result = new ApiResult();

				String msg = (String) originRes.get("msg");
				// msg_en stays empty when the response lacks it.
				String msg_en = "";
				if(originRes.containsKey("msg_en")){
					msg_en = (String) originRes.get("msg_en");
				}
				result.code = statusCode;
				result.message = msg;
				result.detail = msg_en;
				result.data = originRes.get("data");
				
				if (null != callback) callback.onFailure(result);
			}
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (null !=callback) callback.onFailure(new ApiResult());
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onFinish() {
		if (null != callback) {
			callback.onFinish();
		}
	}
}
