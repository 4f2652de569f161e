/*
 * Handles the ad-list response by parsing it with fastjson. When status_code is "200" and data is
 * present, it publishes the ads and their timestamp into EasyPageService and posts
 * MSG_ON_COMPLETED. Any other status, a parse error or a failure is only logged, and the previous
 * ads stay in place.
 */
package com.velvora.adlib.service;

import com.alibaba.fastjson.JSON;
import com.velvora.adlib.model.AdInfos;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

final class AdListCallback implements RequestCallback {
	@Override
	public void onSuccess(String json) {
		LogUtil.logDebug(json);
		try {
			AdInfos adInfos = JSON.parseObject(json, AdInfos.class);
			if (adInfos != null && "200".equals(adInfos.status_code)) {
				if (adInfos.data != null) {
					EasyPageService.fetchedAds = adInfos.data.ads;
					EasyPageService.adTimestamp = adInfos.data.timestamp;
					EasyPageService.handler.sendEmptyMessage(EasyPageService.MSG_ON_COMPLETED);
				}
			}

		} catch (Exception e) {
			LogUtil.logDebug("json 解析异常");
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
	public void onFailure(ApiResult result) {
		LogUtil.logDebug(result.message);
	}

	@Override
	public void onCancel() {

	}

}
