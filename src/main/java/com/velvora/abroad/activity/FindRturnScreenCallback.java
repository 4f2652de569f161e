/*
 * Builds FindRturnActivity's filter panel from the screen-conditions response. The parsed
 * conditions go to a new ConditionFilter inside schoolParentLayout, which is stored as
 * filterParams; the filter confirm listener saves its state later. Failure, cancel and a null
 * parse leave filterParams as it was.
 */
package com.velvora.abroad.activity;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.ScreenConditionUtils;
import com.velvora.abroad.tracking.ConditionFilter;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class FindRturnScreenCallback implements RequestCallback {

    final FindRturnActivity activity;

    FindRturnScreenCallback(FindRturnActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String content) {
        try {
            ScreenConditionUtils screenConditionUtils = JSON.parseObject(content, ScreenConditionUtils.class);
            if (screenConditionUtils != null) {
                // This passes false where MainScreenCallback passes true to the same constructor.
                activity.filterParams = new ConditionFilter(activity, activity.schoolParentLayout, screenConditionUtils, false);
            }
        } catch (Exception e) {
            // Errors from parsing or from building the panel are logged and otherwise ignored.
            LogUtil.logException(e);
        }

    }

    @Override
    public void onFailure(ApiResult result) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
}
