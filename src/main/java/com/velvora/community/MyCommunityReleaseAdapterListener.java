/*
 * Reacts to taps inside the post rows of MyCommunityReleaseFragment. Tag, like and avatar taps
 * always log an event, and item taps log one only for the comment control. Each tap then opens the
 * matching screen or starts a vote. Item and avatar taps store the tapped position on the fragment
 * before opening a screen. Like taps set selectedPost before calling vote.
 */
package com.velvora.community;

import android.content.Intent;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.adapter.OnPostItemListener;
import com.velvora.community.model.ReleaseDetailData;
import com.velvora.community.widget.photoviews.activity.GalleryActivity;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;

import java.util.ArrayList;

class MyCommunityReleaseAdapterListener implements OnPostItemListener {

    final MyCommunityReleaseFragment fragment;

    MyCommunityReleaseAdapterListener(MyCommunityReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(String tagTitle, String tagId) {
        EventTracker.onEvent(fragment.getActivity(), "social_recommend_card_tagClick");
        Intent intent = new Intent(fragment.getActivity(), TagDetailActivity.class);
        intent.putExtra("tag_title", tagTitle);
        intent.putExtra("tag_id", tagId);
        fragment.startActivity(intent);
    }

    @Override
    public void onItemClick(int position, boolean flag) {
        // flag is true for a tap on the comment control. It adds a separate event and is passed on
        // as click_comment.
        if (flag) {
            EventTracker.onEvent(fragment.getActivity(), "social_recommend_commentClick");
        }
        // A logged-out user is sent to LoginActivity whatever the position.
        if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
            // A position at or past the end of posts does nothing.
            if (fragment.posts != null && fragment.posts.size() > position) {
                // Only post_is_show "0" hides a post; null or any other value opens the detail
                // screen.
                if ("0".equals(fragment.posts.get(position).getPost_is_show())) { //不显示
                    ToastUtils.showToast(fragment.getActivity(), fragment.posts.get(position).getTitle());
                } else {
                    // Stored before the launch, so it is already set when a result for request
                    // code 888 comes back.
                    fragment.position = position;
                    Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_postdetail);
                    intent.putExtra("post_id", fragment.posts.get(position).getPost_id());
                    intent.putExtra("click_comment", flag);
                    fragment.startActivityForResult(intent, 888);
                }
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onPhotoClick(int position, ArrayList<String> picUrlList) {
        // No login check here: the gallery opens at the tapped photo index, with the list of URLs
        // and network loading turned on.
        Intent intent = new Intent(fragment.getActivity(), GalleryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("is_load_network", true);
        intent.putExtra("photo_list", picUrlList);
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(0, 0); //取消Activity切换的动画
    }

    @Override
    public void onZanClick(String first, String second,ReleaseDetailData releaseDetailData) {
        EventTracker.onEvent(fragment.getActivity(), "social_recommend_zan");
        // selectedPost is assigned before vote is called, so it is already set when vote runs.
        fragment.selectedPost = releaseDetailData;
        fragment.vote(first, second);
    }

    @Override
    public void onIconClick(String userId, int position) {
        EventTracker.onEvent(fragment.getActivity(), "social_recommend_iconClick");
        // position is stored even when the activity is gone and no profile opens.
        fragment.position = position;
        if (fragment.getActivity() != null) {
            Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_taprofile);
            intent.putExtra("user_id", userId);
            fragment.startActivity(intent);
        }
    }

}
