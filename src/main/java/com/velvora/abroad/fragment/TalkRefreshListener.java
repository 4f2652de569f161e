/*
 * Retries loading the school talk posts when tapped. With the network available, it sets loadMode
 * to 0, the mode in which TalkFindCallback falls back to cached data, and requests the fragment's
 * current page as a string. When offline, the tap does nothing.
 */
package com.velvora.abroad.fragment;

import android.view.View;

import com.velvora.baselib.util.NetworkUtil;

class TalkRefreshListener implements View.OnClickListener {
    final SchoolTalkFragment fragment;

    TalkRefreshListener(SchoolTalkFragment schoolTalkFragment) {
        this.fragment = schoolTalkFragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.loadMode = 0;
            this.fragment.requestPosts("" + this.fragment.page);
        }
    }
}
