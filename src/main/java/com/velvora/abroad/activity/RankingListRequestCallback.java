/*
 * Fills RankingListActivity's list from the rankings response. The JSON is parsed into
 * rankingBean, which RankingItemClickListener later indexes, and an adapter over its data is set
 * and animated. Failure, finish and cancel do nothing, so a failed request leaves the list as it
 * was.
 */
package com.velvora.abroad.activity;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.adapter.RankingListAdapter;
import com.velvora.abroad.bean.RankingListBean;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;

class RankingListRequestCallback implements RequestCallback {
    final RankingListActivity activity;

    RankingListRequestCallback(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String response) {
        try {
            this.activity.rankingBean = JSON.parseObject(response, RankingListBean.class);
            if(this.activity.rankingBean != null) {
                this.activity.adapter = new RankingListAdapter(this.activity.context, this.activity.rankingBean.data);
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.playListAnimation(this.activity.listView);
            }
        } catch (Exception e) {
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
