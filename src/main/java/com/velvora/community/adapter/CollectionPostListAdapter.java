/*
 * Turns a list of PostBean objects into collection rows for a ListView, recycling row views
 * through a CollectionPostViewHolder stored as the view tag. setPosts or addPosts replace or
 * extend the list and trigger a rebind. getView then fills the holder from the post at that
 * position and attaches new click listeners that carry the data each click needs. The holder bound
 * last is kept in currentHolder, which PostImageLoadingListener reads when an avatar download
 * finishes.
 */
package com.velvora.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.DensityUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.ColorResources;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.util.DateUtils;
import com.velvora.community.util.TextHelper;
import com.velvora.community.model.HashTagBean;
import com.velvora.community.model.PostBean;
import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Binds PostBean rows into collection list items. Each bind restyles the row for night mode and
 * hands clicks to the PostListListener through CollectionPostClickListener.
 */
public class CollectionPostListAdapter extends BaseAdapter {

    /**
     * This is the caller's own list as passed to setPosts; addPosts appends into this same object,
     * so it must be non-null and mutable first.
     */
    private List<PostBean> posts;
    /**
     * These options are static but rebuilt by every constructor call, so all adapter instances
     * share the options of the latest one.
     */
    private static DisplayImageOptions headIconOptions;
    private static DisplayImageOptions itemBackgroundOptions;

    /**
     * Package-private so CollectionPostClickListener can read it on click; it stays null until
     * setItemActionListener is called.
     */
    PostListListener listener;
    private Context context;

    /**
     * Holds the holder of the row most recently created or bound in getView, not the holder of any
     * particular position.
     */
    CollectionPostViewHolder currentHolder = null;

    public CollectionPostListAdapter(Context context) {
        this.context = context;
        headIconOptions = ImageOptionsUtil.createDisplayOptions(DrawableRes.ph_head_icon);
        itemBackgroundOptions = ImageOptionsUtil.createDisplayOptions(DrawableRes.huamian_item_bg);
    }

    /**
     * Keeps the given list rather than a copy and notifies the ListView to rebind; a null list
     * shows no rows.
     */
    public void setPosts(List<PostBean> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    /**
     * Precondition: setPosts has already stored a list that accepts addAll.
     */
    public void addPosts(List<PostBean> posts) {
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so the ListView can be attached before setPosts is called.
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh inflate looks up the child views; a recycled convertView reuses the holder
        // saved in its tag.
        if (convertView == null) {
            // The row is inflated with a null parent, so the root's XML layout params are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_cmnt_collection_listview_item, null);

            currentHolder = new CollectionPostViewHolder(CollectionPostListAdapter.this);
            currentHolder.emptyView = convertView.findViewById(IdRes.final_empty_view);
            currentHolder.mainBackground = (LinearLayout) convertView.findViewById(IdRes.ll_collect_mainbg);
            currentHolder.arrowIcon = (ImageView) convertView.findViewById(IdRes.iv_listup_arrow);
            currentHolder.avatar = (CircleImageViewva) convertView.findViewById(IdRes.profile_image);
            currentHolder.personLayout = (LinearLayout) convertView.findViewById(IdRes.ll_personClick);
            currentHolder.nicknameText = (TextView) convertView.findViewById(IdRes.tv_nickname);
            currentHolder.timeText = (TextView) convertView.findViewById(IdRes.tv_time);
            currentHolder.zanText = (TextView) convertView.findViewById(IdRes.tv_zan);
            currentHolder.commentText = (TextView) convertView.findViewById(IdRes.tv_comment);

            currentHolder.postTitleText = (TextView) convertView.findViewById(IdRes.tv_postTitle);
            currentHolder.postContentText = (TextView) convertView.findViewById(IdRes.tv_postContent);
            currentHolder.postPicsLayout = (LinearLayout) convertView.findViewById(IdRes.ll_postPics);
            currentHolder.postPic1 = (ImageView) convertView.findViewById(IdRes.iv_postPic1);
            currentHolder.postPic2 = (ImageView) convertView.findViewById(IdRes.iv_postPic2);
            currentHolder.postPic3 = (ImageView) convertView.findViewById(IdRes.iv_postPic3);
            currentHolder.approveIcon = (ImageView) convertView.findViewById(IdRes.approve_teacher);
            currentHolder.labelFlowLayout = (FlowLayout) convertView.findViewById(IdRes.flow_layout_post_label);

            currentHolder.deleteContentText = (TextView) convertView.findViewById(IdRes.tv_delete_content);
            currentHolder.mainContentLayout  = (LinearLayout) convertView.findViewById(IdRes.ll_collect_maincontent);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (CollectionPostViewHolder) convertView.getTag();
        }
        // Night mode is re-read from preferences on every bind. Both branches set the same seven
        // properties, so a recycled row never keeps the other theme's colours.
        boolean isNightStyle = PreferenceUtil.getBoolean(context, "night_style", false);
        if (isNightStyle) {
            currentHolder.mainBackground.setBackgroundColor(context.getResources().getColor(ColorResources.color_373a44));
            currentHolder.arrowIcon.setImageResource(DrawableRes.list_up_arrow_night);
            currentHolder.nicknameText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
            currentHolder.timeText.setTextColor(context.getResources().getColor(ColorResources.color_my_community_item));
            currentHolder.postTitleText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
            currentHolder.deleteContentText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
            currentHolder.postContentText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
        } else {
            currentHolder.mainBackground.setBackgroundColor(context.getResources().getColor(ColorResources.white));
            currentHolder.arrowIcon.setImageResource(DrawableRes.list_up_arrow);
            currentHolder.nicknameText.setTextColor(context.getResources().getColor(ColorResources.black));
            currentHolder.timeText.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));;
            currentHolder.postTitleText.setTextColor(context.getResources().getColor(ColorResources.black));
            currentHolder.deleteContentText.setTextColor(context.getResources().getColor(ColorResources.black));
            currentHolder.postContentText.setTextColor(context.getResources().getColor(ColorResources.color_333333));
        }
        // The rest of the bind runs only for a non-null post; a null entry leaves the recycled row
        // showing whatever it last held.
        PostBean post = posts.get(position);
        if (post != null) {
            // is_certified "2" and "1" each show their own badge; any other value, null included,
            // hides the badge with GONE so it takes no space.
            if ("2".equals(post.getIs_certified())) {
                currentHolder.approveIcon.setVisibility(View.VISIBLE);
                currentHolder.approveIcon.setImageResource(DrawableRes.approve_ezj);
            } else if ("1".equals(post.getIs_certified())) {
                //teacher
                currentHolder.approveIcon.setVisibility(View.VISIBLE);
                currentHolder.approveIcon.setImageResource(DrawableRes.approve_teacher);
            } else {
                //normal
                currentHolder.approveIcon.setVisibility(View.GONE);
            }
            String headIcon = post.getPhoto();///**头像**/
            // PostImageLoadingListener compares this position string with its own position before
            // it sets the downloaded bitmap.
            currentHolder.avatar.setTag("" + position);
            // With no photo URL a bundled head image is chosen from the user id; a URL is trimmed
            // before loading.
            if (TextUtils.isEmpty(headIcon)) {
                currentHolder.avatar.setImageResource(DataUtil.getHeadResource(post.getU_id()));
            } else {
                ImageLoader.getInstance().displayImage(headIcon.trim(), currentHolder.avatar, headIconOptions,new PostImageLoadingListener(this,position));
            }

            currentHolder.nicknameText.setText(post.getNick_name());
            // post_is_show "0" hides the main content block and puts the content in the delete
            // text. Any other value, null included, shows the main content.
            if ("0".equals(post.getPost_is_show())) {
                currentHolder.deleteContentText.setVisibility(View.VISIBLE);
                currentHolder.mainContentLayout.setVisibility(View.GONE);
                currentHolder.deleteContentText.setText(post.getContent());
            } else {
                currentHolder.deleteContentText.setVisibility(View.GONE);
                currentHolder.mainContentLayout.setVisibility(View.VISIBLE);
            }
            // Content visibility is decided separately from post_is_show. The text is parsed as
            // HTML, so markup in it is rendered rather than shown.
            if (TextUtils.isEmpty(post.getContent())) {
                currentHolder.postContentText.setVisibility(View.GONE);
            } else {
                currentHolder.postContentText.setVisibility(View.VISIBLE);
                currentHolder.postContentText.setText(Html.fromHtml(post.getContent()));
            }

            // Shows the comment time when present, otherwise the post's add time; both go through
            // DateUtils.formatTime.
            if (TextUtils.isEmpty(post.getComment_time())) {
                currentHolder.timeText.setText(DateUtils.formatTime(post.getAdd_time()));
            } else {
                currentHolder.timeText.setText(DateUtils.formatTime(post.getComment_time()));
            }

            // Vote and comment counts pass through TextHelper.formatCount before display.
            currentHolder.zanText.setText(TextHelper.formatCount(post.getVote_num()));
            currentHolder.commentText.setText(TextHelper.formatCount(post.getComment_num()));

            if (TextUtils.isEmpty(post.getTitle())) {
                currentHolder.postTitleText.setVisibility(View.GONE);
            } else {
                currentHolder.postTitleText.setVisibility(View.VISIBLE);
                currentHolder.postTitleText.setText(post.getTitle());
            }

            // Only is_vote "1" gets the voted icon. setCompoundDrawables draws a drawable at its
            // bounds, so setBounds to the minimum size comes first; without it the icon would draw
            // at zero size.
            if("1".equals(post.getIs_vote())){
                Drawable drawable= context.getResources().getDrawable(DrawableRes.logo_post_zan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                currentHolder.zanText.setCompoundDrawables(drawable, null, null, null);
            }else{
                Drawable drawable= context.getResources().getDrawable(DrawableRes.logo_post_unzan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                currentHolder.zanText.setCompoundDrawables(drawable, null, null, null);
            }

            // Listeners are recreated on every bind, so a recycled row's clicks report this
            // position and post rather than the previous row's.
            currentHolder.personLayout.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, post.getU_id(), position));
            currentHolder.commentText.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, position));
            currentHolder.postTitleText.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, position));
            currentHolder.postContentText.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, position));
            currentHolder.postPicsLayout.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, position));
            // This listener receives the post id in the userId slot plus the post, which onClick
            // needs for the vote state.
            currentHolder.zanText.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, post.getPost_id(), post));

            List<String> images = post.getImages();
            // One image shows pic1, two show pic1 and pic2, and three or more show all three;
            // images past the third are not displayed. Unused slots are INVISIBLE rather than
            // GONE, so the filled ones keep their places in the strip.
            if (images != null && images.size() > 0) {
                currentHolder.postPicsLayout.setVisibility(View.VISIBLE);
                if (images.size() == 1) {
                    currentHolder.postPic1.setVisibility(View.VISIBLE);
                    currentHolder.postPic2.setVisibility(View.INVISIBLE);
                    currentHolder.postPic3.setVisibility(View.INVISIBLE);
                } else if (images.size() == 2) {
                    currentHolder.postPic1.setVisibility(View.VISIBLE);
                    currentHolder.postPic2.setVisibility(View.VISIBLE);
                    currentHolder.postPic3.setVisibility(View.INVISIBLE);
                } else if (images.size() == 3) {
                    currentHolder.postPic1.setVisibility(View.VISIBLE);
                    currentHolder.postPic2.setVisibility(View.VISIBLE);
                    currentHolder.postPic3.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.postPic1.setVisibility(View.VISIBLE);
                    currentHolder.postPic2.setVisibility(View.VISIBLE);
                    currentHolder.postPic3.setVisibility(View.VISIBLE);
                }
                currentHolder.postPic1.setTag("" + position);
                // Each slot loads only when it is visible, which keeps the get(1) and get(2) calls
                // within range. For example, with two images pic3 is INVISIBLE and get(2) is
                // skipped.
                if (currentHolder.postPic1.getVisibility() == View.VISIBLE) {
                    ImageLoader.getInstance().displayImage(images.get(0), currentHolder.postPic1, itemBackgroundOptions);
                    // Every thumbnail gets the full image list; onClick supplies the slot index
                    // from the view id.
                    currentHolder.postPic1.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, post.getImages()));
                }
                currentHolder.postPic2.setTag("" + position);
                if (currentHolder.postPic2.getVisibility() == View.VISIBLE) {
                    ImageLoader.getInstance().displayImage(images.get(1), currentHolder.postPic2, itemBackgroundOptions);
                    currentHolder.postPic2.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, post.getImages()));
                }
                currentHolder.postPic3.setTag("" + position);
                if (currentHolder.postPic3.getVisibility() == View.VISIBLE) {
                    ImageLoader.getInstance().displayImage(images.get(2), currentHolder.postPic3, itemBackgroundOptions);
                    currentHolder.postPic3.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, post.getImages()));
                }
            } else {
                currentHolder.postPicsLayout.setVisibility(View.GONE);
            }

            //标签
            currentHolder.labelFlowLayout.removeAllViews();
            // Labels are rebuilt on each bind because a recycled row's flow layout still holds the
            // previous post's labels. A null hashtag list adds no labels.
            List<HashTagBean> hashtag =  post.getHashtag();
            final int childCount = hashtag == null ? 0 : hashtag.size();
            for (int i = 0; i < childCount; ++i) {
                System.out.println("mContext:"+context);
                // Each label is a fresh TextView inflated from its own layout. Because the inflate
                // has no parent, its size comes from MarginLayoutParams built in code.
                TextView tvLabel = (TextView) LayoutInflater.from(context).inflate(LayoutRes.layout_label_textview_item_small, null);
                tvLabel.setBackgroundResource(DrawableRes.post_label_icon);
                ViewGroup.MarginLayoutParams labelLayoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The left margin is 0, and the top, right and bottom margins are 5dp each,
                // converted with DensityUtil.dip2px.
                labelLayoutParams.setMargins(0, DensityUtil.dip2px(context, 5.0F),
                        DensityUtil.dip2px(context, 5.0F), DensityUtil.dip2px(context, 5.0F));

                tvLabel.setLayoutParams(labelLayoutParams);
                tvLabel.setTextColor(context.getResources().getColor(ColorResources.main_theme_color));
                tvLabel.setText(hashtag.get(i).getTag_name());
                String hashtag_id = hashtag.get(i).getTag_id();
                // The label click carries the text just set on the view as the tag name, plus the
                // tag id.
                tvLabel.setOnClickListener(new CollectionPostClickListener(CollectionPostListAdapter.this, tvLabel.getText().toString(),hashtag_id));

                currentHolder.labelFlowLayout.addView(tvLabel);
            }
        }

        return convertView;
    }

    /**
     * Stores the callback target that every CollectionPostClickListener from this adapter reads,
     * including listeners already attached.
     */
    public void setItemActionListener(PostListListener listener) {
        this.listener = listener;
    }
}
