/*
 * Handles the list events of TagDetailActivity's community feed and opens the matching screen for
 * each. Avatar, like, item and tag taps each record an EventTracker event first; photo taps do
 * not. The avatar, item and tag handlers save the tapped row in the activity's selectedPosition,
 * so the activity can find that row later. Item taps need a logged-in user, and a comment tap also
 * needs an account that is not banned.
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

class TagDetailAdapterListener implements CommunityListListener {

    final TagDetailActivity activity;

    TagDetailAdapterListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick(int position, String userId) {
        EventTracker.trackEvent(activity, "social_list_iconClick");
        activity.selectedPosition = position;
        // The avatar opens the profile screen as a fragment page built from its layout id, with
        // the tapped user's id passed as "user_id".
        Intent intent = BaseFragmentActivity.createIntent(activity, R.layout.fragment_taprofile);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    @Override
    public void onZanClick(String id, String state, CommunityNewsBean news) {
        EventTracker.trackEvent(activity, "social_list_zan");
        // The tapped bean is stored in currentNews before vote() runs, so it is already set when
        // the like reply arrives.
        activity.currentNews = news;
        activity.vote(id, state);
    }

    @Override
    public void onItemClick(int position, boolean isComment) {
        if (UserInfo.getInstance(activity).isLogin()) {
            // The ban flag is read from preferences with a default of "0", so a missing value
            // counts as not banned. The flag blocks only comment taps, not plain item taps.
            String isBanned = PreferenceUtil.getString(activity, "is_community_banned", "0");
            if (isComment && "1".equals(isBanned)) {
                ToastUtils.showToast(activity, R.string.user_community_banned);
                return;
            }

            // A null list, or a position at or past the end of the list, does nothing, not even
            // tracking.
            if (activity.newsList != null && activity.newsList.size() > position) {
                activity.selectedPosition = position;

                if (isComment) {
                    EventTracker.trackEvent(activity, "social_tagDetail_comment");
                } else {
                    // A plain item tap sends the post id as event parameters. A comment tap sends
                    // its event without parameters.
                    Map<String, String> params = SocialPostEvents.SOCIAL_TAGDETAIL_ITEMCLICK
                            .toParams(activity.newsList.get(position).getPost_id());
                    EventTracker.trackEvent(activity, "social_tagDetail_itemClick", params);
                }

                Intent intent = BaseFragmentActivity.createIntent(activity, R.layout.fragment_postdetail);
                intent.putExtra("post_id", activity.newsList.get(position).getPost_id());
                intent.putExtra("click_comment", isComment);
                // The post detail opens for a result with request code 888, which the activity can
                // tell apart from the post composer's code 100.
                activity.startActivityForResult(intent, 888);
            }
        } else {
            // A logged-out user is sent to LoginActivity instead, and nothing is tracked.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onTagClick(int position, String tagTitle, String tagId) {
        EventTracker.trackEvent(activity, "social_tagDetail_tagClick");
        activity.selectedPosition = position;
        // A tag tap starts a new TagDetailActivity on top of this one, so tag pages can stack.
        Intent intent = new Intent(activity, TagDetailActivity.class);
        intent.putExtra("tag_title", tagTitle);
        intent.putExtra("tag_id", tagId);
        activity.startActivity(intent);
    }

    @Override
    public void onPhotoClick(ArrayList<String> imageUrlList, int position) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("is_load_network", true);
        intent.putStringArrayListExtra("photo_list", imageUrlList);
        intent.putExtra("position", position);
        activity.startActivity(intent);
        // Passing 0, 0 turns off the transition animation when the gallery opens.
        activity.overridePendingTransition(0, 0);
    }
}
