/*
 * Reacts to taps inside rows of the school talk post list: the row itself or its comment area, the
 * like button, a tag, the author's icon and a photo. Row taps record tracking and then, for a
 * logged-in user, open the post detail for result with request code 888. Tags and icons open their
 * screens directly, likes hand off to the fragment's vote, and photos open the gallery. Several
 * actions store the tapped position in the fragment's currentIndex. Screens that need a login send
 * other users to LoginActivity when online, or show a no-network toast.
 */
package com.velvora.abroad.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.velvora.abroad.R;
import com.velvora.abroad.activity.ScoreActivity;
import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.BaseFragmentActivity;
import com.velvora.community.TagDetailActivity;
import com.velvora.community.adapter.CommunityListListener;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.community.widget.photoviews.activity.GalleryActivity;
import com.velvora.easyofflinelib.service.EventTracker;
import com.velvora.login.LoginActivity;

import java.util.ArrayList;

class TalkPostActionListener implements CommunityListListener {
    final SchoolTalkFragment fragment;

    TalkPostActionListener(SchoolTalkFragment schoolTalkFragment) {
        this.fragment = schoolTalkFragment;
    }

    @Override
    public void onItemClick(int position, boolean isComment) {
        // isComment is true when the comment part of the row was tapped, and a different event is tracked.
        if (isComment) {
            // Both branches then also record universities_discuss_itemClick below.
            EventTracker.onEvent(this.fragment.getActivity(), "social_list_commentClick");
        } else {
            EventTracker.onEvent(this.fragment.getActivity(), "social_listCellClick");
        }
        // This tracking call needs university data from ScoreActivity and the tapped post. A null
        // or out-of-range value throws, and the exception is logged, which skips only this event.
        try {
            FragmentActivity activity = this.fragment.getActivity();
            String[] strArr = new String[2];
            strArr[0] = ScoreActivity.universityInfos.data.university_id;
            strArr[1] = this.fragment.posts.get(position).getPost_id();
            SensorsTracker.trackEvent(activity, "university_discuss_itemClick", strArr);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        EventTracker.onEvent(this.fragment.getActivity(), "universities_discuss_itemClick");
        if (UserInfo.getInstance(this.fragment.getActivity()).isLogin()) {
            String bannedFlag = PreferenceUtil.getString(this.fragment.getActivity(), "is_community_banned", "0");
            // A banned user is blocked only from comment taps. For example, with isComment false
            // and the flag "1", the detail screen still opens.
            if (!isComment || !"1".equals(bannedFlag)) {
                // Out-of-range positions open nothing, and currentIndex is set only when the
                // detail screen actually opens.
                if (!(this.fragment.posts == null || this.fragment.posts.size() <= position)) {
                    this.fragment.currentIndex = position;
                    Intent intent = BaseFragmentActivity.createIntent(this.fragment.getActivity(), R.layout.fragment_postdetail);
                    intent.putExtra("post_id", this.fragment.posts.get(position).getPost_id());
                    intent.putExtra("click_comment", isComment);
                    this.fragment.startActivityForResult(intent, 888);
                }
            } else {
                ToastUtils.showToast(this.fragment.getActivity(), R.string.user_community_banned);
            }
        } else if (NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
            Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
            this.fragment.startActivity(intent);
        } else {
            ToastUtils.showToast(this.fragment.getActivity(), R.string.login_nonetwork_tips);
        }
    }

    @Override
    public void onZanClick(String postId, String isVote, CommunityNewsBean news) {
        EventTracker.onEvent(this.fragment.getActivity(), "universities_postDetail_zan");
        // The post is stored on the fragment before vote starts, and no login check is made on
        // this path.
        this.fragment.selectedPost = news;
        this.fragment.vote(postId, isVote);
    }

    @Override
    public void onTagClick(int position, String tagTitle, String tagId) {
        // Tag and icon taps open their screens without any login check.
        this.fragment.currentIndex = position;
        Intent intent = new Intent(this.fragment.getActivity(), TagDetailActivity.class);
        intent.putExtra("tag_title", tagTitle);
        intent.putExtra("tag_id", tagId);
        this.fragment.startActivity(intent);
    }

    @Override
    public void onIconClick(int position, String userId) {
        EventTracker.onEvent(this.fragment.getActivity(), "universities_postDetail_head");
        // currentIndex is set even when getActivity is null and nothing opens.
        this.fragment.currentIndex = position;
        if (this.fragment.getActivity() != null) {
            Intent intent = BaseFragmentActivity.createIntent(this.fragment.getActivity(), R.layout.fragment_taprofile);
            intent.putExtra("user_id", userId);
            this.fragment.startActivity(intent);
        }
    }

    @Override
    public void onPhotoClick(ArrayList<String> photos, int position) {
        if (this.fragment.getActivity() != null) {
            if (UserInfo.getInstance(this.fragment.getActivity()).isLogin()) {
                Intent intent = new Intent(this.fragment.getActivity(), GalleryActivity.class);
                intent.putExtra("is_load_network", true);
                intent.putStringArrayListExtra("photo_list", photos);
                intent.putExtra("position", position);
                this.fragment.startActivity(intent);
                // Passing 0 for both animations turns off the window transition when the gallery
                // opens.
                this.fragment.getActivity().overridePendingTransition(0, 0);
            } else if (NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
                Intent loginIntent = new Intent(this.fragment.getActivity(), LoginActivity.class);
                this.fragment.startActivity(loginIntent);
            } else {
                ToastUtils.showToast(this.fragment.getActivity(), R.string.login_nonetwork_tips);
            }
        }
    }
}
