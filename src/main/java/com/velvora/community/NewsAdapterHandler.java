/*
 * Handles taps in NewsFragment's community list. Icon, item and tag taps record currentPosition.
 * Item taps check login, a banned flag from preferences and the list bounds before opening post
 * detail with request code 888. Photo taps need login, and like taps set currentNews before
 * calling requestVote. A logged-out tap on an item or photo opens LoginActivity when online and
 * shows a no-network toast when offline.
 */
package com.velvora.community;

import android.content.Intent;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.NetworkUtil;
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

class NewsAdapterHandler implements CommunityListListener {

    final NewsFragment  fragment;

    NewsAdapterHandler(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(int position, String user_id) {
        EventTracker.onEvent(fragment.getActivity(), "social_list_iconClick");
        // Set before the activity check, so currentPosition changes even when no profile screen
        // opens.
        fragment.currentPosition = position;
        if (fragment.getActivity() != null) {
            Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_taprofile);
            intent.putExtra("user_id", user_id);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(int position, boolean flag) {
        // Read with the default "0", and only the exact string "1" counts as banned.
        String isBanned = PreferenceUtil.getString(fragment.getActivity(), "is_community_banned", "0");
        if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
            // A ban blocks only the comment action. With a ban and flag false the post still
            // opens, while a ban with flag true only shows the toast.
            if (flag && "1".equals(isBanned)) {
                ToastUtils.showToastRes(fragment.getActivity(), CommunityStrings.user_community_banned);
            } else {
                // An out-of-range position does nothing and leaves currentPosition as it was.
                if (fragment.newsList != null && fragment.newsList.size() > position) {
                    fragment.currentPosition = position;
                    if (flag) {
                        EventTracker.onEvent(fragment.getActivity(), "social_recommend_comment");
                    } else {
                        // A plain tap logs an event with parameters built from the post id. A
                        // comment tap logs a simple event without them.
                        Map<String, String> map = SocialPostEvents.SOCIAL_RECOMMEND_ITEMCLICK.toParams(fragment.newsList.get(position).getPost_id());
                        EventTracker.onEventWithParams(fragment.getActivity(), "social_recommend_itemClick", map);
                    }
                    Intent intent = BaseFragmentActivity.createIntent(fragment.getActivity(), LayoutRes.fragment_postdetail);
                    intent.putExtra("post_id", fragment.newsList.get(position).getPost_id());
                    intent.putExtra("click_comment", flag);
                    // Uses the same request code 888 as MyCommunityReleaseAdapterListener's item
                    // taps, with click_comment telling the detail screen which control was tapped.
                    fragment.startActivityForResult(intent, 888);
                }
            }
        } else {
            // A logged-out user without a connection gets a toast instead of the login screen.
            if (NetworkUtil.isConnected(fragment.getActivity())) {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            } else {
                ToastUtils.showToastRes(fragment.getActivity(), CommunityStrings.login_nonetwork_tips);
            }
        }
    }

    @Override
    public void onZanClick(String post_id, String thumbValue,CommunityNewsBean communityNewsBean) {
        EventTracker.onEvent(fragment.getActivity(), "social_list_zan");
        // currentNews is set before requestVote is called, so it is already set when requestVote
        // runs.
        fragment.currentNews = communityNewsBean;
        fragment.requestVote(post_id, thumbValue);
    }

    @Override
    public void onTagClick(int position, String tagTitle, String tagId) {
        EventTracker.onEvent(fragment.getActivity(), "social_recommend_card_tagClick");
        // Unlike the release list's tag handler, this one records the tapped position before
        // opening the tag screen.
        fragment.currentPosition = position;
        Intent intent = new Intent(fragment.getActivity(), TagDetailActivity.class);
        intent.putExtra("tag_title", tagTitle);
        intent.putExtra("tag_id", tagId);
        fragment.startActivity(intent);
    }

    @Override
    public void onPhotoClick(ArrayList<String> photoList, int position) {
        // The whole tap is ignored once the fragment has no activity.
        if (fragment.getActivity() != null) {
            if (UserInfo.getInstance(fragment.getActivity()).isLogin()) {
                Intent intent = new Intent(fragment.getActivity(), GalleryActivity.class);
                intent.putExtra("is_load_network",true);
                // The photo URLs go in as a string array list, with the tapped index as the start
                // position.
                intent.putStringArrayListExtra("photo_list",photoList);
                intent.putExtra("position",position);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(0, 0);
            } else {
                if (NetworkUtil.isConnected(fragment.getActivity())) {
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    fragment.startActivity(intent);
                } else {
                    ToastUtils.showToastRes(fragment.getActivity(), CommunityStrings.login_nonetwork_tips);
                }
            }
        }
    }
}
