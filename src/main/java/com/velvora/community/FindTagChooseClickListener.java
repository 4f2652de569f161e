/*
 * Handles the "more tags" button. It logs an event and opens the label screen for a logged-in
 * user. Otherwise it sends the user to login, or shows a "no network" message when offline.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.View;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;

class FindTagChooseClickListener implements View.OnClickListener {

    final FindFragment fragment;

    FindTagChooseClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // If the fragment is detached, nothing happens, not even the analytics event.
        if (fragment.getActivity() != null) {
            EventTracker.onEvent(fragment.getActivity(),
                    "social_discover_moreTagChoose");
            if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
                fragment.startActivity(BaseFragmentActivity.createIntent(fragment.getActivity(), R.layout.fragment_label));
            } else {
                if (com.velvora.baselib.util.NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivity(intent);
                } else {
                    ToastUtils.showToast(fragment.getActivity(), R.string.login_nonetwork_tips);
                }
            }
        }
    }
}
