/*
 * Handles taps inside the items of the collected-posts list: avatar, comment area, tag, like
 * button and photo. Each handler logs an analytics event where one is set and then starts the
 * matching screen. Some handlers write state back onto the shared fragment first. They store
 * position for avatar and comment taps and selectedPost for likes. The fragment's vote method does
 * the like request.
 */
package com.velvora.community;

import android.content.Intent;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.adapter.PostListListener;
import com.velvora.community.model.PostBean;
import com.velvora.community.widget.photoviews.activity.GalleryActivity;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;

import java.util.ArrayList;

class CollectionPostAdapterListener implements PostListListener {

    final MyCommunityCollectionFragment fragment;

    CollectionPostAdapterListener(MyCommunityCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserIconClick(String uid, int position) {
        //社区-推荐-卡片-头像点击
        EventTracker.onEvent(fragment.getActivity(),
                "social_recommend_iconClick");
        // The position is recorded before the activity check, so it is set even when no profile
        // screen opens.
        fragment.position = position;
        if (fragment.getActivity() != null) {
            Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), R.layout.fragment_taprofile);
            intent.putExtra("user_id", uid);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onCommentClick(int position, boolean clickComment) {
        if (clickComment) {
            //社区-推荐-帖子列表-评论按钮点击
            EventTracker.onEvent(fragment.getActivity(),
                    "social_recommend_commentClick");
        }
        // A logged-out user is sent to the login screen. The click event above is still logged
        // first.
        if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
            // Unlike the row listener, the index is used as is, with no minus one. A position past
            // the end of the list is ignored.
            if (fragment.posts != null && fragment.posts.size() > position) {
                // A post_is_show of "0" only shows the post's content as a message. The fragment's
                // position is left unchanged.
                if ("0".equals(fragment.posts.get(position).getPost_is_show())) {
                    ToastUtils.showMessage(fragment.getActivity(), fragment.posts.get(position).getContent());
                } else {
                    fragment.position = position;
                    Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), R.layout.fragment_postdetail);
                    intent.putExtra("post_id", fragment.posts.get(position).getPost_id());
                    intent.putExtra("click_comment", clickComment);
                    // The detail screen is started for a result with request code 888. The answer
                    // comes back to this fragment. click_comment tells the screen whether the
                    // comment button, rather than the card, was tapped.
                    fragment.startActivityForResult(intent, 888);
                }
            }
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onTagClick(String tag_name, String tag_id) {
        // 社区-推荐-社区卡片-tag标签点击
        EventTracker.onEvent(fragment.getActivity(),
                "social_recommend_card_tagClick");
        Intent intent = new Intent(fragment.getActivity(), TagDetailActivity.class);
        intent.putExtra("tag_title", tag_name);
        intent.putExtra("tag_id", tag_id);
        fragment.startActivity(intent);
    }

    @Override
    public void onZanClick(String post_id, String active_type, PostBean post) {
        // 社区-推荐-卡片点赞按钮点击
        EventTracker.onEvent(fragment.getActivity(),
                "social_recommend_zan");
        // The clicked post is stored on the fragment before vote runs, so the fragment holds it
        // while the like request is in progress.
        fragment.selectedPost = post;
        fragment.vote(post_id, active_type);
    }

    @Override
    public void onPhotoClick(final int clickedPosition, final ArrayList<String> photos) {
        Intent intent = new Intent(
                fragment.getActivity(), GalleryActivity.class);
        intent.putExtra("position", clickedPosition);
        intent.putExtra("is_load_network", true);
        intent.putExtra("photo_list", photos);
        // The gallery is started from the activity, not the fragment. overridePendingTransition(0,
        // 0) turns off the open animation. Both calls assume the fragment is still attached.
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}
