/*
 * Fills ThematicSiftFragment's header and post list from a thematic reply. With status "200" it
 * writes the title, browse count, HTML synopsis and thematic count into the header views and loads
 * the header image. It then gives the posts to siftAdapter and sets that adapter on the list. The
 * progress dialog opens at start and closes in onFailure and onFinish, and onFinish also stops the
 * list's refresh and load-more. A failure toasts the error and shows the no-network layout.
 */
package com.velvora.community;

import android.text.Html;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.ThematicSiftResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

class ThematicSiftInfoCallback implements RequestCallback {

    final ThematicSiftFragment fragment;

    ThematicSiftInfoCallback(ThematicSiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.getActivity() != null && fragment.progressDialog != null
                && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String responseResult) {
        try {
            // The no-network layout is hidden before parsing; it is shown again if parsing the reply
            // or filling the views throws.
            fragment.noNetworkLayout.setVisibility(View.GONE);
            ThematicSiftResponse response = JSON.parseObject(responseResult, ThematicSiftResponse.class);
            if (response == null) {
                return;
            }
            // siftData is assigned before the status check, so a reply with a non-200 status that
            // carries data still replaces it, even though no view is updated.
            fragment.siftData = response.getData();
            if (fragment.siftData == null) {
                return;
            }
            if (fragment.getActivity() != null && "200".equals(response.getStatus_code())) {
                fragment.titleView.setText(fragment.siftData.getTitle());
                fragment.headerTitleView.setText(fragment.siftData.getTitle());
                // The browse count is shown with a fixed text suffix appended.
                fragment.headerNumView.setText(fragment.siftData.getBrowse_num() + "次浏览");
                fragment.headerContentView.setText(Html.fromHtml(fragment.siftData.getSynopsis()));
                fragment.headerSubNumView.setText(fragment.siftData.getThematic_num());
                ImageLoader.getInstance().displayImage(fragment.siftData.getAndroid_img(), fragment.headerBgView, fragment.defaultImageOptions);

                fragment.siftList = fragment.siftData.getPosts();
                fragment.siftAdapter.setItems(fragment.siftList);
                // The adapter is set on the list after setItems, so it is attached with the new
                // items already in place.
                fragment.listView.setAdapter(fragment.siftAdapter);
            }
        } catch (Exception e) {
            // Any parse or view error is logged and brings back the no-network layout that was
            // hidden at the top, but only while the fragment is still attached.
            LogUtil.logException(e);
            if (fragment.getActivity() != null) {
                fragment.noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(ApiResult err) {
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        if (fragment.getActivity() != null) {
            ToastUtils.showError(fragment.getActivity(), err);
            fragment.noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.cancel();
        }
        // Both list stops run on every finish, attached or not, so a pull started on the list ends
        // after each reply.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    @Override
    public void onCancel() {

    }
}
