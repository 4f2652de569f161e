/*
 * Handles taps inside the Find feed items: avatar, card or comment, like, tag and photos. For most
 * actions that need an account, a logged-out user goes to login when the network is up. With no
 * network, the user gets a "no network" message instead. The avatar and tag handlers do not check
 * login. The handlers share state with the fragment: currentPosition, currentNews and newsList.
 * Opening a post is a start-for-result with request code 888, so the fragment gets the outcome
 * back.
 */
package com.velvora.community;

import android.content.Intent;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.adapter.CommunityListListener;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.community.widget.photoviews.activity.GalleryActivity;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.easyofflinelib.service.SocialPostEvents;
import com.velvora.login.LoginActivity;

import java.util.ArrayList;
import java.util.Map;

class FindPostAdapterListener implements CommunityListListener {

    final FindFragment fragment;

    FindPostAdapterListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(int position, String user_id) {
        // 社区-发现-帖子列表-左上角头像点击
        EventTracker.onEvent(fragment.getActivity(),
                "social_list_iconClick");
        // The position is recorded even if the fragment has no activity and no profile opens.
        fragment.currentPosition = position;
        if (fragment.getActivity() != null) {
            Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), com.velvora.community.R.layout.fragment_taprofile);
            intent.putExtra("user_id", user_id);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(int position, boolean clickComment) {
        if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
            // The ban flag comes from preferences and defaults to "0", meaning not banned, when it
            // is missing.
            String forbidden = PreferenceUtil.getString(fragment.getActivity(), "is_community_banned", "0");
            // A ban blocks only comment taps. A banned user can still open a post by tapping the
            // card.
            if (clickComment && "1".equals(forbidden)) {
                ToastUtils.showToast(fragment.getActivity(), R.string.user_community_banned);
            } else {
                // A position at or past the end of newsList is ignored. In that case
                // currentPosition is not updated.
                if (fragment.newsList != null && fragment.newsList.size() > position) {
                    fragment.currentPosition = position;
                    // A comment tap logs a plain event. A card tap logs an event with parameters
                    // built from the post id.
                    if (clickComment) {
                        EventTracker.onEvent(fragment.getActivity(),
                                "social_discover_comment");
                    } else {
                        //社区-发现-帖子列表-卡片点击
                        Map<String, String> params = SocialPostEvents.SOCIAL_DISCOVER_ITEMCLICK.buildParams(fragment.newsList.get(position).getPost_id());
                        EventTracker.onEventWithParams(fragment.getActivity(), "social_discover_itemClick", params);
                    }
                    Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), com.velvora.community.R.layout.fragment_postdetail);
                    intent.putExtra("post_id", fragment.newsList.get(position).getPost_id());
                    // The detail screen gets click_comment so it can tell a comment tap from a
                    // card tap.
                    intent.putExtra("click_comment", clickComment);
                    fragment.startActivityForResult(intent, 888);
                }
            }
        } else {
            if (com.velvora.baselib.util.NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                Intent login = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(login);
            } else {
                ToastUtils.showToast(fragment.getActivity(), R.string.login_nonetwork_tips);
            }
        }
    }

    @Override
    public void onZanClick(String post_id, String active_type, CommunityNewsBean news) {
        // 社区-发现-卡片点赞按钮点击
        EventTracker.onEvent(fragment.getActivity(),
                "social_list_zan");
        // The item's bean is stored as currentNews before vote is called, so the fragment holds it
        // during the request.
        fragment.currentNews = news;
        fragment.vote(post_id, active_type);
    }

    @Override
    public void onTagClick(int position, String tag_name, String tag_id) {
        // 社区-发现-社区卡片-tag标签点击
        EventTracker.onEvent(fragment.getActivity(),
                "social_discover_TagClick");
        // Tag taps also record currentPosition. They need no login.
        fragment.currentPosition = position;
        Intent intent = new Intent(fragment.getActivity(), TagDetailActivity.class);
        intent.putExtra("tag_title", tag_name);
        intent.putExtra("tag_id", tag_id);
        fragment.startActivity(intent);
    }

    @Override
    public void onPhotoClick(ArrayList<String> photos, int position) {
        // If the fragment is detached, the whole handler does nothing.
        if (fragment.getActivity() != null) {
            if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
                Intent intent = new Intent(
                        fragment.getActivity(), GalleryActivity.class);
                intent.putExtra("is_load_network", true);
                // The photo list goes in as a string ArrayList extra. is_load_network marks the
                // entries as remote images.
                intent.putStringArrayListExtra("photo_list",
                        photos);
                intent.putExtra("position", position);
                fragment.startActivity(intent);
                // overridePendingTransition(0, 0) turns off the open animation for the gallery.
                fragment.getActivity().overridePendingTransition(0, 0);
            } else {
                if (com.velvora.baselib.util.NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivity(intent);
                } else {
                    ToastUtils.showToast(fragment.getActivity(), R.string.login_nonetwork_tips);
                }
            }
        }
    }
}
