/*
 * Retry button for the Find feed. When the network is up, it refreshes the current page and the
 * hot tags.
 */
package com.velvora.community;

import android.view.View;

class FindRefreshClickListener implements View.OnClickListener {

    final FindFragment fragment;

    FindRefreshClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (com.velvora.baselib.util.NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            // Setting loadMode to 0 marks the request as a refresh. A failed refresh can then fall
            // back to cached data.
            fragment.loadMode = 0;
            fragment.requestNews(fragment.page + "");
            fragment.requestHotTags();
        }
    }
}
