package com.velvora.community;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.ProfilePostData;
import com.velvora.community.model.ProfilePostResponse;

/**
 * Callback for the post list on the profile screen. fragment.count decides how a reply is merged:
 * 2 appends to the list, and any other value replaces it.
 */
class TAProfilePostsCallback implements RequestCallback {

    final TAProfileFragment fragment;

    TAProfilePostsCallback(TAProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The dialog appears only when count is 0. Refresh (1) and load-more (2) rely on the
        // list's own indicators.
        if (fragment.getActivity() != null && fragment.progressDialog != null && !fragment.progressDialog.isShowing()
                && fragment.count == 0) {
            fragment.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String responseResult) {
        // Ends the list gesture that matches count, for every reply, also one that is left
        // unshown below. Count 0 has no gesture to stop.
        if (fragment.count == 1) {
            fragment.listView.stopRefresh();
        } else if (fragment.count == 2) {
            fragment.listView.stopLoadMore();
        }
        try {
            ProfilePostResponse response = JSON.parseObject(responseResult, ProfilePostResponse.class);
            if (response == null) {
                return;
            }
            if ("200".equals(response.getStatus_code())) {
                ProfilePostData data = response.getData();
                if (data == null) {
                    return;
                }
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.noPostLayout.setVisibility(View.GONE);
                String total_page = data.getTotal_page();
                // pageCount changes only when total_page is numeric. Otherwise the previous value
                // stays and still limits paging below.
                if (DataUtil.isNumeric(total_page)) {
                    fragment.pageCount = Integer.parseInt(total_page);
                }
                // Load-more adds the new page to the current list. Every other value of count
                // replaces the list with the server's list.
                if (fragment.count == 2) {
                    fragment.postList.addAll(data.getList());
                } else {
                    fragment.postList = data.getList();
                }
                fragment.adapter.setPosts(fragment.postList);
                fragment.adapter.notifyDataSetChanged();
                // An empty result shows the no-post layout in place of the list.
                if (DataUtil.isEmpty(fragment.postList)) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.noPostLayout.setVisibility(View.VISIBLE);
                }
                // Load-more stays enabled only while page is below pageCount. For example, page 3
                // with pageCount 3 turns it off.
                if (fragment.page >= fragment.pageCount) {
                    fragment.listView.setPullLoadEnable(false);
                } else {
                    fragment.listView.setPullLoadEnable(true);
                }
            }
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult err) {
        // Failure also stops the matching gesture, so the list does not stay in its loading state;
        // a failed load-more steps page back, so the next pull asks for the same page again.
        if (fragment.count == 1) {
            fragment.listView.stopRefresh();
        } else if (fragment.count == 2) {
            fragment.listView.stopLoadMore();
            fragment.page--;
        }
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        if (fragment.getActivity() != null) {
            ToastUtils.showError(fragment.getActivity(), err);
        }
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
    }

    @Override
    public void onCancel() {

    }
}
