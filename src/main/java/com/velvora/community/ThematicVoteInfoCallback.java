/*
 * Fills ThematicSiftFragment's vote header and vote list from a thematic vote reply. With status
 * "200" it writes the title, browse count, HTML synopsis and thematic count into the header views.
 * It then sets the vote button background from vote_state and loads the header image. The vote
 * list, state and type all go to voteAdapter, which is then set on the list. The progress dialog
 * opens at start and closes in onFailure and onFinish, and onFinish also stops refresh and
 * load-more. A failure toasts the error and shows the no-network layout.
 */
package com.velvora.community;

import android.text.Html;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.ThemaicVoteResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

class ThematicVoteInfoCallback implements RequestCallback {

    final ThematicSiftFragment fragment;

    ThematicVoteInfoCallback(ThematicSiftFragment fragment) {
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
            // The no-network layout is hidden before parsing and shown again if the reply fails
            // to parse.
            fragment.noNetworkLayout.setVisibility(View.GONE);
            ThemaicVoteResponse response = JSON.parseObject(responseResult, ThemaicVoteResponse.class);
            if (response == null) {
                return;
            }
            // voteData is replaced before the status check, so a non-200 reply that carries data
            // still overwrites it without updating any view.
            fragment.voteData = response.getData();
            if (fragment.voteData == null) {
                return;
            }
            if (fragment.getActivity() != null && "200".equals(response.getStatus_code())) {
                fragment.titleView.setText(fragment.voteData.getTitle());
                fragment.headerTitleView.setText(fragment.voteData.getTitle());
                // The browse count is shown with a fixed text suffix appended.
                fragment.headerNumView.setText(fragment.voteData.getBrowse_num() + "次浏览");
                fragment.headerContentView.setText(Html.fromHtml(fragment.voteData.getSynopsis()));
                fragment.headerSubNumView.setText(fragment.voteData.getThematic_num());
                // vote_state "0", "1" and "2" each select their own background drawable. Any other
                // value, including null, leaves the view's previous background.
                if ("0".equals(fragment.voteData.getVote_state())) {
                    fragment.voteStatusView.setBackgroundResource(R.drawable.vote_btn);
                } else if ("1".equals(fragment.voteData.getVote_state())) {
                    fragment.voteStatusView.setBackgroundResource(R.drawable.vote_had_img);
                } else if ("2".equals(fragment.voteData.getVote_state())) {
                    fragment.voteStatusView.setBackgroundResource(R.drawable.vote_end_img);
                }
                ImageLoader.getInstance().displayImage(fragment.voteData.getAndroid_img(), fragment.headerBgView, fragment.defaultImageOptions);

                fragment.voteList = fragment.voteData.getThematic_vote();
                // The adapter receives the state and type from the same reply as the list, so the
                // rows and the header button reflect one reply.
                fragment.voteAdapter.setVotes(fragment.voteList, fragment.voteData.getVote_state(), fragment.voteData.getVote_type());
                // setVotes has already rebuilt the selection from is_choice; getSelectedVotes returns
                // a copy, so clearing it changes nothing.
                fragment.voteAdapter.getSelectedVotes().clear();
                fragment.listView.setAdapter(fragment.voteAdapter);
            }
        } catch (Exception e) {
            // A parse or view error shows the no-network layout again while the fragment is
            // attached. Unlike the sift callback, nothing is logged here.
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
            // A failure shows the no-network layout after the error toast, and only while the
            // fragment is attached.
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
