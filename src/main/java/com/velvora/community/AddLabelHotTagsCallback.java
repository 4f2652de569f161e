/*
 * Loads the hot-tag list for AddLabelFragment and shows or hides the fragment's progress dialog
 * around the request. onStart shows the dialog, and onFailure and onFinish cancel it. onSuccess
 * stores the parsed tags on the fragment, builds their views and then calls requestTags. So the
 * follow-up tag request starts only after a hot-tag reply whose status_code is the string "200".
 */
package com.velvora.community;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.HotTagsData;
import com.velvora.community.model.HotTagsResponse;

class AddLabelHotTagsCallback implements RequestCallback {

    final AddLabelFragment fragment;

    AddLabelHotTagsCallback(AddLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Nothing is shown once the fragment has no activity, and show is skipped when the dialog
        // is missing or already visible.
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
                fragment.progressDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(String value) {
        // Any exception from parsing or from the fragment calls is caught and logged here, so a
        // malformed reply never reaches onFailure and leaves hotTags unchanged.
        try {
            HotTagsResponse hotTagsResponse = JSON.parseObject(value, HotTagsResponse.class);
            if (hotTagsResponse != null) {
                HotTagsData data = hotTagsResponse.getData();
                if (data != null) {
                    if (fragment.getActivity() != null) {
                        if ("200".equals(hotTagsResponse.getStatus_code())) {
                            // Reached only when the reply, its data and the activity are all
                            // present and the status is "200". Any other status leaves hotTags as
                            // it was and skips requestTags.
                            fragment.hotTags = data.getList();
                            fragment.addHotTagViews();
                            fragment.requestTags();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
            // onFinish cancels the dialog as well. Both check isShowing first, so whichever runs
            // second leaves the dialog alone.
            ToastUtils.showError(fragment.getActivity(), result);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }
    }

}
