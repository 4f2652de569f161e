/*
 * Handles the paged replies for MyCommunityCollectionFragment's collection list through the
 * fragment's page, totalPages, loading, hasMore, posts, adapter and listView fields. onStart shows
 * the progress dialog only while hasMore is true. onSuccess clears hasMore, reads the page count,
 * and either replaces the rows on a fresh load or appends them while loading is true, switching
 * pull-to-load on or off. onFailure steps page back by one during a load-more, and stopLoading is
 * called on the success, failure and finish paths.
 */
package com.velvora.community;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.PostBean;
import com.velvora.community.model.ProfilePostResponse;

import java.util.List;

class MyCollectionCallback implements RequestCallback {

    final MyCommunityCollectionFragment fragment;

    MyCollectionCallback(MyCommunityCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String value) {
        try {
            ProfilePostResponse postResponse = JSON.parseObject(value, ProfilePostResponse.class);
            if (postResponse != null) {
                if ("200".equals(postResponse.getStatus_code())) {
                    // hasMore is cleared after the first "200" reply, so onStart shows the dialog
                    // only for requests made before one has succeeded.
                    if (fragment.hasMore) {
                        fragment.hasMore = false;
                    }
                    // total_page arrives as a string. A non-numeric value throws, lands in the
                    // catch below and skips stopLoading on this path.
                    fragment.totalPages = Integer.parseInt(postResponse.getData().getTotal_page());
                    List<PostBean> listA = postResponse.getData().getList();
                    // When posts is still null, the reply is not shown; only totalPages and
                    // hasMore change.
                    if (fragment.posts != null) {
                        fragment.listView.setVisibility(View.VISIBLE);
                        // Pull-to-load is turned off only when the page has fewer than 20 rows and
                        // is the last page. For example, page 3 of 3 with 7 rows disables it,
                        // while page 2 of 3 with 7 rows, or page 3 of 3 with exactly 20 rows,
                        // leaves it on.
                        if ((listA.size() < 20) && (fragment.totalPages == fragment.page)) {
                            fragment.listView.setPullLoadEnable(false);
                            // loading marks a load-more request, so the rows are added after the
                            // existing ones. Otherwise the reply replaces posts and the adapter is
                            // set on the list again.
                            if (fragment.loading) {
                                fragment.adapter.addPosts(listA);
                            } else {
                                fragment.posts = listA;
                                fragment.adapter.setPosts(fragment.posts);
                                fragment.listView.setAdapter(fragment.adapter);
                            }
                        } else {
                            fragment.listView.setPullLoadEnable(true);
                            if (fragment.loading){
                                fragment.adapter.addPosts(listA);
                            }else {
                                fragment.posts = listA;
                                fragment.adapter.setPosts(fragment.posts);
                                fragment.listView.setAdapter(fragment.adapter);
                            }
                        }
                    }
                }
                // Runs for any reply that parses, including a non-"200" status, so stopLoading
                // does not depend on the status.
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
        // During a load-more, page is moved back by one so it again names the last page that
        // loaded. For example, a failure while fetching page 4 leaves page at 3.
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
        // onFinish calls stopLoading even when onSuccess or onFailure has already done so.
        fragment.stopLoading();
    }


    @Override
    public void onCancel() {

    }
}
