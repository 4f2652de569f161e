/*
 * Settles one click report by its reply. A body whose status_code is 200 deletes the stored clicks
 * for that ad id. A non-200 code, a failed request or a cancel stores the click in
 * EasyPageService.clickDao so that AdClickLoadThread can resend it. Storing happens only when the
 * click is non-null and reportEnabled is true. A null body or unparsable JSON changes nothing but
 * the log.
 */
package com.velvora.adlib.service;

import com.alibaba.fastjson.JSON;
import com.velvora.adlib.model.AdClickInfo;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.core.base.BaseResponse;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

/**
 * 广告点击上报回调
 *
 */
public class AdClickReportCallback implements RequestCallback {

    private AdClickInfo adClickInfo;
    /**
     * When false, failed and cancelled reports are dropped instead of being stored again.
     */
    private boolean reportEnabled;

    public AdClickReportCallback(AdClickInfo adClickInfo, boolean reportEnabled) {
        this.adClickInfo = adClickInfo;
        this.reportEnabled = reportEnabled;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            try {
                BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                // Only exactly 200 counts; a body with 201 is stored as a failure.
                boolean success = 200 == baseResponse.getStatus_code();
                if (success) {
                    EasyPageService.clickDao.deleteByAdId(adClickInfo.ad_id);
                } else {
                    if (adClickInfo != null && reportEnabled)
                        EasyPageService.clickDao.insert(adClickInfo);
                }
            } catch (Exception e) {
                LogUtil.logDebug("解析异常");
                LogUtil.logException(e);
            }
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        LogUtil.logDebug(apiResult.message);
        if (adClickInfo != null && reportEnabled)
            EasyPageService.clickDao.insert(adClickInfo);
    }

    @Override
    public void onCancel() {
        if (adClickInfo != null && reportEnabled)
            EasyPageService.clickDao.insert(adClickInfo);
    }
}
