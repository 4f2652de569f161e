/*
 * Receives the result of the avatar upload request. On either outcome it cancels the fragment's
 * upload dialog if that dialog is showing. An error also shows a network toast. A success reply is
 * parsed, and when its data status is "1" the returned URL is stored under head_url in the user
 * info preferences and the user view is refreshed.
 */
package com.velvora.abroad.fragment;

import com.alibaba.fastjson.JSON;
import com.velvora.abroad.R;
import com.velvora.abroad.copybytoelfzj.callback.ResultCallback;
import com.velvora.abroad.copybytoelfzj.modles.UploadPhotoData;
import com.velvora.abroad.copybytoelfzj.modles.UploadPhotoResponse;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;

class PhotoUploadCallback implements ResultCallback{

    final MeDataFragment fragment;

    PhotoUploadCallback(MeDataFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onError(Exception e) {
        // When the fragment has no activity, both the toast and the dialog cancel are skipped.
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), R.string.network_error);
            if (fragment.uploadDialog != null && fragment.uploadDialog.isShowing()) {
                fragment.uploadDialog.cancel();
            }
        }
    }

    @Override
    public void onSuccess(final String json) {
        LogUtil.logDebug(json);
        if (fragment.uploadDialog != null && fragment.uploadDialog.isShowing()) {
            fragment.uploadDialog.cancel();
        }
        try {
            UploadPhotoResponse result = JSON.parseObject(json, UploadPhotoResponse.class);
            if (result == null) {
                return;
            }

            UploadPhotoData data = result.getData();
            // A missing activity stops processing here, so a detached fragment saves nothing and
            // refreshes nothing.
            if (data == null || fragment.getActivity() == null) {
                return;
            }
            if ("1".equals(data.getStatus())) {
                ToastUtils.showToast(fragment.getActivity(), R.string.profile_upload_success);
                String url = data.getUrl();
                // save url
                PreferenceUtil.putString(fragment.getActivity(), "user_info_preferences_file",
                        "head_url", url);
                fragment.refreshUserView();
            }
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }

    }
}
