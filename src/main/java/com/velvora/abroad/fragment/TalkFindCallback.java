/*
 * Handles the response for the school talk post list. A successful response that is not a
 * load-more is cached under community_find_data before renderPosts draws it. On failure in
 * loadMode 0, that cache is rendered instead, or the no-network layout is shown when nothing is
 * cached. The progress dialog is shown at start only on the first load, and it is cancelled on
 * finish or failure.
 */
package com.velvora.abroad.fragment;

import android.text.TextUtils;
import android.view.View;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.community.util.PrefsHelper;

class TalkFindCallback implements RequestCallback {
    final SchoolTalkFragment fragment;

    TalkFindCallback(SchoolTalkFragment schoolTalkFragment) {
        this.fragment = schoolTalkFragment;
    }

    @Override
    public void onStart() {
        if (this.fragment.firstLoad && this.fragment.getActivity() != null && this.fragment.progressDialog != null && !this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String response) {
        // Responses loaded while loadingMore is set are not cached, so the fallback in onFailure
        // only ever renders a response that was not a load-more.
        if (!this.fragment.loadingMore && this.fragment.getActivity() != null) {
            PrefsHelper.getInstance(this.fragment.getActivity()).put("community_find_data", response);
        }
        this.fragment.renderPosts(response);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        if (this.fragment.getActivity() != null && this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.cancel();
        }
        this.fragment.stopLoading();
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        if (this.fragment.getActivity() != null && this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.cancel();
        }
        if (this.fragment.getActivity() != null && this.fragment.loadMode == 0) {
            String cachedData = PrefsHelper.getInstance(this.fragment.getActivity()).get("community_find_data");
            if (TextUtils.isEmpty(cachedData)) {
                this.fragment.noNetworkLayout.setVisibility(View.VISIBLE);
                this.fragment.bottomLayout.setVisibility(View.GONE);
                // Returning here skips the stopLoading call below and keeps the bottom layout
                // hidden.
                return;
            } else {
                this.fragment.renderPosts(cachedData);
            }
        }
        this.fragment.stopLoading();
    }
}
