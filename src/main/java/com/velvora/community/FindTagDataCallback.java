/*
 * Receives the hot-tags response. It caches the body under community_find_tag_data and passes it
 * to the fragment's parseHotTags. A failure closes the progress dialog and shows the error.
 */
package com.velvora.community;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.util.PrefsHelper;

class FindTagDataCallback implements RequestCallback {

    final FindFragment fragment;

    FindTagDataCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String t) {
        // Each success writes the cache with no check that the fragment is attached.
        // FindLoadCallback reads this entry as its offline fallback.
        PrefsHelper.getInstance(
                fragment.getActivity()).put(
                "community_find_tag_data", t);
        fragment.parseHotTags(t);
    }

    @Override
    public void onFailure(ApiResult error) {
        if (fragment.getActivity() != null) {
            // On failure, the dialog shared with the feed load is cancelled here and again in
            // onFinish. The isShowing check makes the second call harmless.
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }
        if (fragment.getActivity() != null) {
            ToastUtils.showError(fragment.getActivity(), error);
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

    @Override
    public void onCancel() {
    }
}
