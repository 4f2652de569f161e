/*
 * Loads a page of comments into the post detail fragment, with the fragment's scrollOffset
 * choosing the mode: 0 is the first load, 1 a pull-to-refresh and 2 a load-more. A good reply
 * replaces the comment list, or appends to it on load-more, and hands it to the adapter. It then
 * toggles the empty hint and turns load-more on or off by comparing commentPage with the total
 * page count. Failure stops the list's spinner, cancels the dialog and shows the error.
 */
package com.velvora.community;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.CommentData;
import com.velvora.community.model.CommentListResponse;
import com.velvora.community.util.TextHelper;

class CommentListCallback implements RequestCallback {

    private final PostDetailFragment fragment;

    CommentListCallback(PostDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        if (fragment.getActivity() != null) {
            // The dialog is shown only for the first load; refresh and load-more use the list's
            // own indicators instead.
            if (null != fragment.progressDialog && !fragment.progressDialog.isShowing()
                    && fragment.scrollOffset == 0) {
                fragment.progressDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(String content) {
        // Every reply ends the refresh or load-more, also one that is left unshown below.
        if (fragment.scrollOffset == 1) {
            fragment.listView.stopRefresh();
        } else if (fragment.scrollOffset == 2) {
            fragment.listView.stopLoadMore();
        }
        try {
            CommentListResponse response = JSON.parseObject(content, CommentListResponse.class);
            if (response == null) {
                return;
            }
            // A reply whose status code is not "200", or one with no data, leaves the shown list
            // as it was.
            if (!"200".equals(response.getStatus_code())) {
                return;
            }
            CommentData data = response.getData();
            if (data == null) {
                return;
            }
            if (fragment.getActivity() == null) {
                return;
            }
            String totalPage = data.getTotal_page();
            // listPosition holds the server's total page count; a non-numeric value keeps the
            // previous count.
            if (TextHelper.isNumeric(totalPage)) {
                fragment.listPosition = Integer.parseInt(totalPage);
            }
            // Load-more appends the new page, while any other mode swaps in the new list, so a
            // refresh drops earlier pages.
            if (fragment.scrollOffset == 2) {
                fragment.comments.addAll(data.getList());
            } else {
                fragment.comments = data.getList();
            }
            fragment.commentAdapter.setComments(fragment.comments);
            fragment.commentAdapter.notifyDataSetChanged();
            if (fragment.commentAdapter.getCount() > 0) {
                fragment.saySomeText.setVisibility(View.GONE);
            } else {
                fragment.saySomeText.setVisibility(View.VISIBLE);
            }
            // Example: commentPage 3 with 3 total pages turns pull-to-load off, while commentPage
            // 2 keeps it on.
            if (fragment.commentPage >= fragment.listPosition) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }

            // Message 3333 is posted to the fragment's handler 250 ms later, and only on a first
            // load with clickComment set.
            if (fragment.scrollOffset == 0 && fragment.clickComment) {
                fragment.handler.sendEmptyMessageDelayed(3333, 250);
            }

        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }

    }

    @Override
    public void onFailure(ApiResult data) {
        if (fragment.scrollOffset == 1) {
            fragment.listView.stopRefresh();
        } else if (fragment.scrollOffset == 2) {
            fragment.listView.stopLoadMore();
            // Only a failed load-more steps commentPage back by one; a failed refresh or first
            // load leaves it unchanged.
            fragment.commentPage--;
        }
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
    public void onFinish() {
        if (fragment.getActivity() != null) {
            if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }
    }

    @Override
    public void onCancel() {

    }

}
