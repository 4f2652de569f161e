/*
 * Request callback for the news list. A successful reply that is not a load-more page is saved to
 * preferences under community_news_data before it is parsed. A failure falls back to that saved
 * reply, or shows the no-network layout when nothing is saved. Both paths end the list's refresh
 * state, and the progress dialog is shown only on the first load.
 */
package com.velvora.community;

import android.text.TextUtils;
import android.view.View;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.community.util.PrefsHelper;

class NewsLoadCallback implements RequestCallback {
    final NewsFragment fragment;

    NewsLoadCallback(NewsFragment newsFragment) {
        fragment = newsFragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(String response) {
        // Load-more replies are not cached, so this callback never overwrites the saved copy with
        // a later page; the reply is still parsed even when the fragment is detached.
        if (!fragment.loadingMore && fragment.getActivity() != null) {
            PrefsHelper.getInstance(fragment.getActivity()).put("community_news_data", response);
        }
        fragment.parseNewsResponse(response);
    }

    @Override
    public void onStart() {
        if (fragment.firstLoad && fragment.getActivity() != null) {
            if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
                fragment.progressDialog.show();
            }
        }
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }

        fragment.finishRefresh();
    }

    @Override
    public void onFailure(ApiResult response) {
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }

        if (fragment.getActivity() != null) {
            String networkCache = PrefsHelper.getInstance(fragment.getActivity()).get("community_news_data");

            // With no cached page, the no-network layout is shown and its reload retries page;
            // otherwise a failed load-more steps page back and the cached first page is parsed.
            if (TextUtils.isEmpty(networkCache)) {
                fragment.noNetworkLayout.setVisibility(View.VISIBLE);
            } else {
                if (fragment.loadingMore) {
                    // For example, a failed load of page 3 sets page back to 2, so the next
                    // load-more asks for page 3 again.
                    fragment.page--;
                }
                fragment.parseNewsResponse(networkCache);
            }
        }

        fragment.finishRefresh();
    }
}
