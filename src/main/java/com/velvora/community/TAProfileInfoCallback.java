/*
 * Handles the reply to a user-profile request for TAProfileFragment and then starts the profile's
 * posts load. When the request starts it shows the fragment's progress dialog. A reply with status
 * "200" fills in the nickname, certification badge and avatar, and then calls loadPosts. The
 * nickname and head URL are saved in the fragment's flag and extra fields before the views read
 * them. A failure hides the list and shows the no-network layout, and onFinish closes the dialog.
 */
package com.velvora.community;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.community.model.ProfileData;
import com.velvora.community.model.ProfileResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

class TAProfileInfoCallback implements RequestCallback {

    final TAProfileFragment fragment;

    TAProfileInfoCallback(TAProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The dialog is shown only while the fragment is attached and the dialog is not already
        // visible, so show() is never called on a dialog that is already up.
        if (fragment.getActivity() != null && fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            ProfileResponse response = JSON.parseObject(responseResult, ProfileResponse.class);
            if (response == null) {
                return;
            }
            // Only a status_code of exactly "200" updates the views. Any other status, a null
            // response or null data leaves the screen unchanged, and no posts are loaded.
            if ("200".equals(response.getStatus_code())) {
                ProfileData data = response.getData();
                if (data == null) {
                    return;
                }
                fragment.flag = data.getNick_name();
                fragment.extra = data.getHead_url();
                fragment.nicknameView.setText(fragment.flag);
                // is_certified chooses the badge. "1" and "2" each show their own drawable. Any
                // other value, including null, sets the icon to GONE so it takes no space.
                if ("1".equals(data.getIs_certified())) {
                    fragment.approveTeacherIcon.setImageResource(R.drawable.my_approve_teacher);
                    fragment.approveTeacherIcon.setVisibility(View.VISIBLE);
                } else if ("2".equals(data.getIs_certified())) {
                    fragment.approveTeacherIcon.setImageResource(R.drawable.my_approve_ezj);
                    fragment.approveTeacherIcon.setVisibility(View.VISIBLE);
                } else {
                    fragment.approveTeacherIcon.setVisibility(View.GONE);
                }

                // With no head URL the avatar falls back to a local drawable that
                // DataUtil.getHeadResource picks from the fragment's userId. trim() removes
                // surrounding spaces from the URL before it is loaded.
                if (!TextUtils.isEmpty(fragment.extra)) {
                    ImageLoader.getInstance().displayImage(fragment.extra.trim(), fragment.profileImage, fragment.imageOptions);
                } else {
                    int headResource = DataUtil.getHeadResource(fragment.userId);
                    fragment.profileImage.setImageResource(headResource);
                }

                // Setting count to 0 marks the posts request as a first load.
                // TAProfilePostsCallback then shows the progress dialog and replaces the post list
                // instead of appending to it.
                fragment.count = 0;
                fragment.loadPosts();
            }
        } catch (Exception e) {
            // An exception while parsing or filling the views is logged and swallowed, so the
            // posts load that follows it is skipped.
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult err) {
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        // The no-network state is shown only while the fragment is still attached to an activity.
        if (fragment.getActivity() != null) {
            fragment.listView.setVisibility(View.GONE);
            fragment.noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        // Every reply ends here, also one that reaches neither onSuccess nor onFailure. A posts
        // request started by onSuccess shows the dialog again when it starts.
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
    }

    @Override
    public void onCancel() {

    }
}
