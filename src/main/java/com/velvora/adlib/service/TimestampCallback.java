/*
 * Compares the server's ad timestamp with EasyPageService.adTimestamp to pick the next step. A
 * different value posts MSG_REQUEST_AD_LIST; an equal value posts MSG_LOAD_DATA_DELAY to load
 * saved ads. Starting from "0", a reply of "5" triggers a fetch; if that list carries timestamp
 * "5", the next "5" reply loads from the database instead.
 */
package com.velvora.adlib.service;

import com.alibaba.fastjson.JSON;
import com.velvora.adlib.model.AdTimestampInfo;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

final class TimestampCallback implements RequestCallback {
	@Override
	public void onSuccess(String json) {
		LogUtil.logDebug(json);
		try {
			AdTimestampInfo adInfos = JSON.parseObject(json, AdTimestampInfo.class);
			if (adInfos != null && "200".equals(adInfos.status_code)) {
				if (adInfos.data != null) {
					if (EasyPageService.adTimestamp == null) {
						EasyPageService.adTimestamp = "0";
					}
					if (!EasyPageService.adTimestamp.equals(adInfos.data.timestamp)) {
						EasyPageService.handler.sendEmptyMessage(EasyPageService.MSG_REQUEST_AD_LIST);
					} else {
						EasyPageService.handler.sendEmptyMessage(EasyPageService.MSG_LOAD_DATA_DELAY);
					}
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
		// Schedules the next check a minute later; requestTimestamp does the same when offline.
		EasyPageService.handler.sendEmptyMessageDelayed(EasyPageService.MSG_CHECK_TIMESTAMP, 60000);
	}

	@Override
	public void onFailure(ApiResult result) {
		LogUtil.logDebug(result.message);
	}

	@Override
	public void onCancel() {

	}

}
