package com.velvora.abroad.copybytoelfzj;

import com.velvora.baselib.cache.ApiResult;

import java.util.Map;

/**
 * 做一层代理，请求队列相关回调放在代理完成
 */
public interface RequestCallback{
	
	/**
	 * 请求前
	 */
	void onStart();

	/**
	 * 失败回调
	 */
	void onFailure(ApiResult errorMsg);

	/**
	 * 成功后的操作
	 * 网络请求处理完后，会回调这个方法，供上层获取解析好的数据
	 * @param map  解析好的数据
	 */
	void onSuccess(Map<String, Object> map);
	
	/**
	 * 请求完成（onSuccess或onFailure后）
	 */
	void onFinish();
	
}
