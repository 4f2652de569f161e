/*
 * Opens the post-a-question screen from the school talk fragment. A logged-in user whose stored
 * is_community_banned flag is "1" gets a toast and nothing opens. Otherwise the post message
 * screen starts for result with request code 1000, with an empty tag and, when ScoreActivity holds
 * university data, the current university id. A user who is not logged in is sent to LoginActivity
 * when online, or shown a no-network toast.
 */
package com.velvora.abroad.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.BaseFragmentActivity;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;
import com.velvora.baselib.util.PreferenceUtil;

class PostQuestionClickListener implements View.OnClickListener {
    final SchoolTalkFragment fragment;

    PostQuestionClickListener(SchoolTalkFragment schoolTalkFragment) {
        this.fragment = schoolTalkFragment;
    }

    @Override
    public void onClick(View view) {
        EventTracker.onEvent(this.fragment.getActivity(), "universities_discuss_discussQuestion");
        if (UserInfo.getInstance(this.fragment.getActivity()).isLogin()) {
            // The flag defaults to "0" when no value is stored, so a missing preference counts as
            // not banned.
            if ("1".equals(PreferenceUtil.getString(this.fragment.getActivity(), "is_community_banned", "0"))) {
                ToastUtils.showToast(this.fragment.getActivity(), R.string.user_community_banned);
                return;
            }
            Intent intent = BaseFragmentActivity.createIntent(this.fragment.getActivity(), R.layout.fragment_postmessage);
            intent.putExtra("tag", "");
            if (ScoreActivity.universityInfos != null) {
                intent.putExtra("university_id", ScoreActivity.universityInfos.data.university_id);
                Log.e("uid", "uid:" + ScoreActivity.universityInfos.data.university_id);
            }
            this.fragment.startActivityForResult(intent, 1000);
        } else if (NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
            Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
            this.fragment.startActivity(intent);
        } else {
            ToastUtils.showToast(this.fragment.getActivity(), R.string.login_nonetwork_tips);
        }
    }
}
