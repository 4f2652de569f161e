/*
 * Loads SchoolChooseActivity's list. The response is parsed into choiceBean, which stays on the
 * activity for SchoolChooseItemClickListener, and a ChoicenessImageAdapter over its data is set on
 * the list view. Failure, finish and cancel do nothing.
 */
package com.velvora.abroad.activity;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.adapter.ChoicenessImageAdapter;
import com.velvora.abroad.bean.ChoicenessBean;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class SchoolChooseRequestCallback implements RequestCallback {
    final SchoolChooseActivity activity;

    SchoolChooseRequestCallback(SchoolChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
        try {
            // choiceBean is replaced before the null check, so a null result also replaces the
            // earlier value.
            this.activity.choiceBean = JSON.parseObject(response, ChoicenessBean.class);
            if(this.activity.choiceBean != null) {
                ChoicenessImageAdapter adapter = new ChoicenessImageAdapter(this.activity.choiceBean.data, this.activity.context);
                this.activity.listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            // Parse errors and adapter errors are only logged.
            LogUtil.logException(e);
        }

    }

    @Override
    public void onFailure(ApiResult error) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
