/*
 * Request callback for the add-label screen's other-tags request. On start it shows the fragment's
 * progress dialog, and on finish or failure it closes it. A successful reply is parsed into tag
 * data, stored on the fragment and turned into views by the fragment; a failure shows a toast with
 * the result. Each UI step first checks that the fragment still has an activity, because the reply
 * can arrive after the screen has gone.
 */
package com.velvora.community;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.HotTagsData;
import com.velvora.community.model.HotTagsResponse;

/**
 * Loads the other tags for the add label screen and adds them as views.
 */
class AddLabelOtherTagsCallback implements RequestCallback {
    final AddLabelFragment fragment;

    AddLabelOtherTagsCallback(AddLabelFragment addLabelFragment) {
        fragment = addLabelFragment;
    }

    @Override
    public void onStart() {
        if (fragment.getActivity() != null) {
            // The dialog is shown only if it exists and is not already showing, so a repeated
            // start makes no extra show call.
            if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
                fragment.progressDialog.show();
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(String response) {
        try {
            HotTagsResponse hotTagsResponse = JSON.parseObject(response, HotTagsResponse.class);

            if (hotTagsResponse == null) {
                return;
            }

            HotTagsData hotTagsData = hotTagsResponse.getData();
            if (hotTagsData == null) {
                return;
            }

            // 成功
            if (fragment.getActivity() != null && "200".equals(hotTagsResponse.getStatus_code())) {
                fragment.otherTags = hotTagsData.getList();
                fragment.addOtherTagViews();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(ApiResult response) {
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), response);
        }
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
