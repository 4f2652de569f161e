/*
 * Drives loading of the Find feed. It shows a progress dialog on the first load and caches the
 * body under community_find_data when a load is not a load-more request. It then hands the body to
 * parseNews. When a refresh fails, it falls back to the cached feed and cached hot tags. If
 * nothing is cached, it shows the no-network layout.
 */
package com.velvora.community;

import android.text.TextUtils;
import android.view.View;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.community.util.PrefsHelper;

class FindLoadCallback implements RequestCallback {

    final FindFragment fragment;

    FindLoadCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The dialog appears only while firstLoad is set. Later refreshes and pages run without
        // it.
        if (fragment.firstLoad) {
            if (fragment.getActivity() != null) {
                if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.show();
                }
            }
        }
    }

    @Override
    public void onSuccess(String t) {
        // Only refresh responses are cached. So a load-more page never replaces the cached first
        // page.
        if (!fragment.loadingMore) {
            if (null != fragment.getActivity()) {
                PrefsHelper.getInstance(
                        fragment.getActivity()).put(
                        "community_find_data", t);
            }
        }
        fragment.parseNews(t);
    }

    @Override
    public void onFailure(ApiResult error) {
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }
        // on refresh, fall back to the cached data
        if (fragment.getActivity() != null && fragment.loadMode == 0) {
            String data = PrefsHelper.getInstance(fragment.getActivity()).get(
                    "community_find_data");
            if (TextUtils.isEmpty(data)) {
                fragment.noNetworkLayout.setVisibility(View.VISIBLE);
                // This early return skips stopLoading in this method. Stopping is left to
                // onFinish.
                return;
            } else {
                fragment.parseNews(data);
                String tagData = PrefsHelper.getInstance(fragment.getActivity()).get(
                        "community_find_tag_data");
                // The tags are read from the key that the tag callback writes.
                fragment.parseHotTags(tagData);
            }
        }
        fragment.stopLoading();
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }
        // onFinish stops loading too. So after a failure stopLoading may run twice.
        fragment.stopLoading();
    }

    @Override
    public void onCancel() {
    }
}
