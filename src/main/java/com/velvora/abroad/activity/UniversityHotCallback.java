/*
 * Fills the hot-search area of SearchReturnActivity from a fastjson-parsed UniversityHot response.
 * When dataCache accepts the data list, the existing tags are removed, msg becomes the heading
 * text, and one tag view per entry is added through createHotTag. The other callback events do
 * nothing.
 */
package com.velvora.abroad.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.bean.UniversityHot;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class UniversityHotCallback implements RequestCallback{

    final SearchReturnActivity activity;
    UniversityHotCallback(SearchReturnActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        Log.i("onRequestSuccess", "SearchReturnActivity:" + result);
        UniversityHot universityHot;
        try {
            universityHot = JSON.parseObject(result, UniversityHot.class);
        } catch (Exception e) {
            LogUtil.logException(e);
            // A parse error is logged, and the current tags stay as they are.
            return;
        }

        if (activity.dataCache.isValid(universityHot.data)) {
            // Clearing before adding stops a repeated response from duplicating tags.
            activity.hotFlowLayout.removeAllViews();
            activity.hotText.setText(universityHot.msg);
            for (int i = 0; i < universityHot.data.size(); i++) {
                activity.hotFlowLayout.addView(activity.createHotTag(universityHot.data.get(i)));
            }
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
