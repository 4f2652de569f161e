/*
 * Loads one post into the detail fragment and builds its header. A reply with status "200" and
 * data is stored in postDetailData, and the avatars, certification badge, nickname, time, title,
 * HTML text, picture strip, tag chips, school badges, thematic links and favorite and vote icons
 * are filled in from it. It ends by resetting scrollOffset to 0 and starting the comment and
 * vote-user loads, so those begin only after the post itself has arrived. The click listeners
 * built here keep this callback and reach the fragment through it.
 */
package com.velvora.community;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.variant.AppVariant;
import com.velvora.community.model.HashTagBean;
import com.velvora.community.model.PostDetailResponse;
import com.velvora.community.model.ThematicSiftData;
import com.velvora.community.util.DateUtils;
import com.velvora.community.util.ListUtils;
import com.velvora.community.util.SchoolBadgeBinder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class PostDetailCallback implements RequestCallback {

    final PostDetailFragment fragment;

    PostDetailCallback(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onStart() {
        if (fragment.getActivity() != null) {
            if (fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
                fragment.progressDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(String content) {
        try {
            PostDetailResponse response = JSON.parseObject(content, PostDetailResponse.class);
            if (response == null) {
                return;
            }
            if (!"200".equals(response.getStatus_code())) {
                return;
            }
            // postDetailData is stored on the fragment before the null check, so
            // ContentLoadRunnable and the count update read this same object.
            fragment.postDetailData = response.getData();
            if (fragment.postDetailData == null) {
                return;
            }
            // With the fragment detached there are no views to fill, so the data stays stored but
            // nothing is drawn.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.headerView.setVisibility(View.VISIBLE);

            String photo = fragment.postDetailData.getPhoto();

            // The input bar shows the signed-in user's avatar; a missing head_url falls back to a
            // built-in picture chosen from the user id.
            UserInfo userInfo = UserInfo.getInstance(fragment.getActivity());
            if (userInfo != null) {
                String headUrl = userInfo.head_url;
                if (TextUtils.isEmpty(headUrl)) {
                    int resId = DataUtil.getHeadResource(userInfo.userId+"");
                    fragment.inputProfileImage.setImageResource(resId);
                } else {
                    ImageLoader.getInstance().displayImage(headUrl, fragment.inputProfileImage, fragment.headOptions);
                }
            }


            // The author avatar follows the same rule, with the built-in picture chosen from the
            // post's u_id.
            if (TextUtils.isEmpty(photo)) {
                int resId = DataUtil.getHeadResource(fragment.postDetailData.getU_id());
                fragment.profileImage.setImageResource(resId);
            } else {
                ImageLoader.getInstance().displayImage(fragment.postDetailData.getPhoto(), fragment.profileImage, fragment.headOptions);
            }
            // is_certified "1" and "2" pick two different badges; any other value, null included,
            // hides the badge.
            if ("1".equals(fragment.postDetailData.getIs_certified())) {
                fragment.approveTeacherIcon.setImageResource(DrawableRes.approve_teacher);
                fragment.approveTeacherIcon.setVisibility(View.VISIBLE);
            } else if ("2".equals(fragment.postDetailData.getIs_certified())) {
                fragment.approveTeacherIcon.setImageResource(DrawableRes.approve_ezj);
                fragment.approveTeacherIcon.setVisibility(View.VISIBLE);
            } else {
                fragment.approveTeacherIcon.setVisibility(View.GONE);
            }
            fragment.nicknameText.setText(fragment.postDetailData.getNick_name());
            fragment.timeText.setText(DateUtils.formatTime(fragment.postDetailData.getAdd_time()));
            if (TextUtils.isEmpty(fragment.postDetailData.getTitle())) {
                fragment.titleText.setVisibility(View.GONE);
            } else {
                fragment.titleText.setText(fragment.postDetailData.getTitle());
                fragment.titleText.setVisibility(View.VISIBLE);
            }

            //将文字内容与图片分开，在webview中显示文字部分，图片逐张添加到图片布局中
            if (!TextUtils.isEmpty(fragment.postDetailData.getContent())) {
                fragment.contentWebView.setVisibility(View.VISIBLE);

                // The HTML is loaded through runOnUiThread, and the runnable reads postDetailData
                // when it runs.
                fragment.getActivity().runOnUiThread(new ContentLoadRunnable(this));
            } else {
                fragment.contentWebView.setVisibility(View.GONE);
            }

            final ArrayList<String> images = fragment.postDetailData.getImages();

            if (!ListUtils.isEmpty(images)) {
                fragment.imagesLayout.setVisibility(View.VISIBLE);
                // Old picture views are removed first so that a reload does not repeat them.
                fragment.imagesLayout.removeAllViews();

                for (int i = 0; i < images.size(); i++) {
                    LinearLayout containerView = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(LayoutRes.post_detail_image_item, null);
                    ImageView itemImage = (ImageView) containerView.findViewById(IdRes.iv_pic);
                    // Each picture's listener gets the whole list and its own index i, so the
                    // gallery opens at the tapped picture.
                    itemImage.setOnClickListener(new ImageClickListener(this, images, i));
                    // The strip loads each URL with imageSuffix appended, while the gallery
                    // receives the URLs without it.
                    ImageLoader.getInstance().displayImage(images.get(i) + fragment.imageSuffix, itemImage, fragment.smallImageOptions);
                    fragment.imagesLayout.addView(containerView);
                }
            } else {
                fragment.imagesLayout.setVisibility(View.GONE);
            }

            fragment.tagsLayout.setVisibility(View.VISIBLE);
            //清空tag列表
            fragment.labelFlowLayout.removeAllViews();
            final List<HashTagBean> tags = fragment.postDetailData.getHashtag();
            //显示院校标签
            if (AppVariant.isAbroadApp()) {//只有国际版才显示院校标签
                SchoolBadgeBinder.loadSchools(fragment.getActivity(), fragment.schoolLayout, fragment.schoolLine, fragment.postDetailData.getSchool_id());
            }
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                TextView textView = (TextView) LayoutInflater.from(fragment.getActivity()).inflate(
                        LayoutRes.layout_label_textview_item_small, null);
                textView.setBackgroundResource(DrawableRes.post_label_icon);
                final ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each chip gets 5 dp top, right and bottom margins and none on the left,
                // converted to pixels for this screen.
                marginLayoutParams.setMargins(0, DensityUtil.dpToPx(fragment.getActivity(), 5f), DensityUtil.dpToPx(fragment.getActivity(), 5f), DensityUtil.dpToPx(fragment.getActivity(), 5f));
                textView.setLayoutParams(marginLayoutParams);
                textView.setTextColor(fragment.getActivity()
                        .getResources()
                        .getColor(ColorResources.main_theme_color));
                textView.setText(tags.get(i).getTag_name());
                //对Tag绑定事件

                final String finalTagName = tags.get(i).getTag_id();

                textView.setOnClickListener(new TagClickListener(this, textView, finalTagName));
                fragment.labelFlowLayout.addView(textView);
            }

            final ArrayList<ThematicSiftData> thematics = fragment.postDetailData.getThematics();
            if (!ListUtils.isEmpty(thematics)) {
                fragment.thematicLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < thematics.size(); i++) {
                    View containerView = LayoutInflater.from(fragment.getActivity()).inflate(LayoutRes.post_thematic_item, null);
                    TextView thematicView = (TextView) containerView.findViewById(IdRes.tv_thematic_content);
                    fragment.thematicLayout.addView(containerView);
                    thematicView.setText(thematics.get(i).getTitle());
                    // Each thematic row gets the full list and its own index, so a tap opens that
                    // entry.
                    containerView.setOnClickListener(new ThematicClickListener(this, thematics, i));
                }
            }

            String isFavorite = fragment.postDetailData.getIs_favorite();
            String isVote = fragment.postDetailData.getIs_vote();
            // Only the string "1" marks the post as favorited or voted; anything else shows the
            // unset icon.
            if ("1".equals(isFavorite)) {
                fragment.collectButton.setImageResource(DrawableRes.postdetail_collected);
            } else {
                fragment.collectButton.setImageResource(DrawableRes.postdetail_collect);
            }
            if ("1".equals(isVote)) {
                fragment.zanButton.setImageResource(DrawableRes.postdetail_zaned);
            } else {
                fragment.zanButton.setImageResource(DrawableRes.postdetail_unzan);
            }
            fragment.updateCountText();
            // scrollOffset 0 makes the comment callback treat the next load as a first load,
            // showing the dialog and replacing the list.
            fragment.scrollOffset = 0;
            fragment.loadComments();
            fragment.loadVoteUserPhotos();
        } catch (Exception e) {
            // Any parse or view error stops the build where it happened and is only logged, so
            // views filled before it stay as they are.
            LogUtil.logDebug("json数据异常");
            LogUtil.logException(e);
        }
    }

    @Override
    public void onFailure(ApiResult data) {
        if (fragment.getActivity() != null) {
            if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }

        if (fragment.getActivity() != null) {
            // A failed post load shows the no-network layout rather than an error toast.
            fragment.noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onFinish() {
        if (fragment.getActivity() != null) {
            if (null != fragment.progressDialog && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.cancel();
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
