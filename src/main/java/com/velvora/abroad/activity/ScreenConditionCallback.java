/*
 * Request callback that parses the filter-condition JSON into ScreenConditionUtils with fastjson.
 * On a non-null result it builds a ConditionFilter over the activity's schoolLayout and stores it
 * as the activity's dataManager. Start, failure, finish and cancel do nothing, so after a failure
 * dataManager keeps whatever it held before.
 */
package com.velvora.abroad.activity;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.ScreenConditionUtils;
import com.velvora.abroad.tracking.ConditionFilter;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class ScreenConditionCallback implements RequestCallback{

    final SearchReturnActivity activity;
    ScreenConditionCallback(SearchReturnActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
        try {
            // Parse errors are logged and swallowed, leaving dataManager unchanged.
            ScreenConditionUtils screenConditionUtils = JSON.parseObject(result, ScreenConditionUtils.class);
            if (screenConditionUtils != null) {
                activity.dataManager = new ConditionFilter(activity.context, activity.schoolLayout, screenConditionUtils,false);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
