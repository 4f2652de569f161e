/*
 * Shared callback for the post detail fragment's actions, where the fragment's requestType chooses
 * how a reply is handled. Types 1 and 2 show no dialog and ignore the reply body, while 3 to 6
 * pass the body to the comment, tip, delete and delete-comment handlers. Failure and finish cancel
 * the progress dialog, and failure also shows the error.
 */
package com.velvora.community;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;

class PostActionCallback implements RequestCallback {

    private final PostDetailFragment fragment;

    PostActionCallback(PostDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        if (fragment.getActivity() != null) {
            // requestType must be set before the request starts, since both this dialog check and
            // the dispatch in onSuccess read it.
            if (null != fragment.progressDialog && !fragment.progressDialog.isShowing()
                    && fragment.requestType != 1 && fragment.requestType != 2) {
                fragment.progressDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(String content) {
        try {
            // Any other requestType leaves the reply unhandled; exceptions thrown by the handlers
            // are logged and go no further.
            if (fragment.requestType == 1 || fragment.requestType == 2) {

            } else if (fragment.requestType == 3) {
                fragment.handleCommentResponse(content);
            } else if (fragment.requestType == 4) {
                fragment.handleTipResponse(content);
            } else if (fragment.requestType == 5) {
                fragment.handleDeleteResponse(content);
            } else if (fragment.requestType == 6) {
                fragment.handleDeleteCommentResponse(content);
            }
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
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
