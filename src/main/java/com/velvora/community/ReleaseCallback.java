/*
 * Handles the paged replies for MyCommunityReleaseFragment's own post list through the fragment's
 * page, totalPages, loading, hasMore, posts, adapter and listView fields. onStart shows the
 * progress dialog only while hasMore is true. onSuccess clears hasMore, reads the page count, and
 * either replaces the posts on a fresh load or appends them while loading is true, enabling or
 * disabling pull-to-load. onFailure steps page back during a load-more, and stopLoading runs on
 * the success, failure and finish paths.
 */
package com.velvora.community;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.ReleaseDataResponse;
import com.velvora.community.model.ReleaseDetailData;

import java.util.List;

class ReleaseCallback implements RequestCallback {

    final MyCommunityReleaseFragment fragment;

    ReleaseCallback(MyCommunityReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String value) {
        try {
            ReleaseDataResponse releaseData = JSON.parseObject(value, ReleaseDataResponse.class);
            if (releaseData != null) {
                if ("200".equals(releaseData.getStatus_code())) {
                    // The first "200" reply clears hasMore for good, so onStart only shows the
                    // dialog before any request has succeeded.
                    if (fragment.hasMore) {
                        fragment.hasMore = false;
                    }
                    // The page count comes as a string. A value that does not parse throws into
                    // the catch below, which skips stopLoading on this path.
                    fragment.totalPages = Integer.parseInt(releaseData.getData().getTotal_page());
                    List<ReleaseDetailData> listA = releaseData.getData().getList();
                    // If posts is still null, nothing is shown; only totalPages and hasMore are
                    // updated.
                    if (fragment.posts != null) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        // Pull-to-load is switched off only for a short last page. For example, 9
                        // rows on page 2 of 2 disable it, while 20 rows on page 2 of 2, or 9 rows
                        // on page 1 of 2, keep it on.
                        if ((listA.size() < 20) && (fragment.totalPages == fragment.page)) {
                            fragment.listView.setPullLoadEnable(false);
                            // loading set by a load-more means append. Otherwise the reply
                            // replaces posts and the adapter is attached again.
                            if (fragment.loading) {
                                fragment.adapter.addPosts(listA);
                            } else {
                                fragment.posts = listA;
                                fragment.adapter.setPosts(fragment.posts);
                                fragment.listView.setAdapter(fragment.adapter);
                            }
                        } else {
                            fragment.listView.setPullLoadEnable(true);
                            if (fragment.loading) {
                                fragment.adapter.addPosts(listA);
                            } else {
                                fragment.posts = listA;
                                fragment.adapter.setPosts(fragment.posts);
                                fragment.listView.setAdapter(fragment.adapter);
                            }
                        }
                    }
                }
                // Called for any reply that parses, including one whose status is not "200".
                fragment.stopLoading();
            }
        } catch (Exception e) {
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onStart() {
        if (fragment.hasMore) {
            if (fragment.getActivity() != null) {
                if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.show();
                }
            }
        }
    }

    @Override
    public void onFailure(ApiResult error) {
        if (fragment.getActivity() != null) {
            if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.cancel();
            }
            ToastUtils.showError(fragment.getActivity(), error);
        }
        // Takes page back one step after a failed load-more. For example, a failure on page 3
        // returns page to 2, so the next load-more asks for page 3 again.
        if (fragment.loading) {
            fragment.page--;
        }
        fragment.stopLoading();
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null) {
            if(fragment.progressDialog!=null && fragment.progressDialog.isShowing()){
                fragment.progressDialog.cancel();
            }
        }
        // onFinish stops loading too, whether or not the success or failure path already did.
        fragment.stopLoading();
    }


    @Override
    public void onCancel() {

    }
}
