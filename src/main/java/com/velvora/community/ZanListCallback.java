/*
 * Loads the users who voted for a post into the detail fragment's avatar grid. A reply with status
 * "200" and data replaces zanUsers, is handed to the photo adapter and decides whether the grid
 * and its divider line show. The progress dialog is shown at start and cancelled on finish or
 * failure, and failure also shows the error.
 */
package com.velvora.community;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.ZanListData;
import com.velvora.community.model.ZanListResponse;

class ZanListCallback implements RequestCallback {

    private final PostDetailFragment fragment;

    ZanListCallback(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        try {
            ZanListResponse response = JSON.parseObject(content, ZanListResponse.class);
            if (response == null) {
                return;
            }
            // A non-"200" status or missing data leaves the current grid as it is.
            if (!"200".equals(response.getStatus_code())) {
                return;
            }
            //加载赞同列表
            ZanListData data = response.getData();
            if (data == null) {
                return;
            }
            if (fragment.getActivity() != null) {

                // The list is replaced rather than merged, so each load shows only the latest
                // voters.
                fragment.zanUsers = data.getList();
                fragment.photoAdapter.setZanList(fragment.zanUsers);
                fragment.photoAdapter.notifyDataSetChanged();

                // An empty list hides both the grid and its divider, and any entry shows both.
                if (DataUtil.isEmpty(fragment.zanUsers)) {
                    fragment.photoGridView.setVisibility(View.GONE);
                    fragment.photoLine.setVisibility(View.GONE);
                } else {
                    fragment.photoGridView.setVisibility(View.VISIBLE);
                    fragment.photoLine.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Parse or view errors are only logged and leave the grid in its last state.
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }

    }

    @Override public void onStart() {
        if (fragment.getActivity() != null) {
            if (null != fragment.progressDialog && !fragment.progressDialog.isShowing()) {
                fragment.progressDialog.show();
            }
        }
    }

    @Override public void onFinish() {
        if (fragment.getActivity() != null) {
            if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }
    }

    @Override
    public void onFailure(ApiResult data) {
        if (fragment.getActivity() != null) {
            if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }

        if (fragment.getActivity() != null) {
            ToastUtils.showError(fragment.getActivity(), data);
        }
    }

    @Override
    public void onCancel() {

    }

}
