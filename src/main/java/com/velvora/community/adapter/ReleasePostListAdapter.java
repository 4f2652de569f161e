/*
 * Binds a list of ReleaseDetailData entries to list rows of two layouts. One is a post row with
 * avatar, badge, texts, counters, up to three photos and tags. The other is a received row for
 * likes, replies and comments. Callers hand over the data with setPosts and grow it with addPosts,
 * and each of these calls notifyDataSetChanged so the list binds rows again. getItemViewType picks
 * the layout from the entry's type. getView then inflates or reuses a view, reads the night-style
 * preference, applies theme colors and fills in the data. Clicks in post rows go to
 * PostClickListener objects built with this adapter, and tagged avatar loads report through
 * PhotoLoadListener.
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
import android.widget.RelativeLayout;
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
import com.velvora.community.model.ReleaseDetailData;
import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * itemListener and the two holder fields have package access, and PhotoLoadListener reads
 * postHolder directly.
 */
public class ReleasePostListAdapter extends BaseAdapter {

    /**
     * Used to inflate layouts, read colors and drawables, read the night-style preference and
     * convert dp to pixels.
     */
    private Context context;
    /**
     * Null until setPosts is called. getCount, getItemViewType and getView each check for null
     * before reading it.
     */
    private List<ReleaseDetailData> posts;

    /**
     * These options are static and shared by all adapter instances. Each constructor rebuilds both
     * of them.
     */
    private static DisplayImageOptions avatarOptions;
    /**
     * Used for the three post photo slots. avatarOptions is used for the avatars in both row
     * types.
     */
    private static DisplayImageOptions itemImageOptions;

    /**
     * Null until setItemListener is called. getView does not read it directly.
     */
    OnPostItemListener itemListener;

    /**
     * Only the context is kept. posts stays null, so the list shows no rows until setPosts is
     * called.
     */
    public ReleasePostListAdapter(Context context){
        this.context = context;
        // Avatar options are built from ph_head_icon, and post photo options from huamian_item_bg.
        avatarOptions = ImageOptionsUtil.createDisplayOptions(DrawableRes.ph_head_icon);
        itemImageOptions = ImageOptionsUtil.createDisplayOptions(DrawableRes.huamian_item_bg);
    }

    /**
     * The list is kept by reference. addPosts later appends into this same list object, so it must
     * be mutable.
     */
    public void setPosts(List<ReleaseDetailData> posts) {
        this.posts = posts;
        // Makes the list call getCount and getView again for the new data.
        notifyDataSetChanged();
    }

    /**
     * setPosts must have been called with a non-null list first.
     */
    public void addPosts(List<ReleaseDetailData> posts) {
        // An empty argument adds nothing but still causes a redraw.
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

    public void setItemListener(OnPostItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return posts == null ? 0 : posts.size();
    }

    /**
     * This returns the position as an Integer, not the ReleaseDetailData at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it names a slot rather than a post. After setPosts the
        // same id can refer to a different post.
        return position;
    }
    /**
     * This must stay 2 to match the values 0 and 1 from getItemViewType. The list recycles views
     * per type, so a convertView always carries the holder class that was tagged for its type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type "2" or "3" uses the received layout, type 1. Type "1", any other value and a null list
     * all fall back to the post layout, type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (posts == null) return 0;
        // Example: type "3" fails the "1" test, fails the "2" test, matches "3" and returns 1.
        if ("1".equals(posts.get(position).getType())){
            return 0;
        }else if ("2".equals(posts.get(position).getType())||"3".equals(posts.get(position).getType())){
            return 1;
        }
        return 0;
    }

    /**
     * Both holders are fields that every getView call reassigns. Each one is only meaningful for
     * the row currently being bound.
     */
    PostViewHolder postHolder = null;

    /**
     * Set only when a type-1 row is bound, so it stays null until the first such row.
     */
    AdViewHolder receivedHolder = null;

    /**
     * With a null list, convertView is returned unchanged.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (posts != null){
            // The night-style preference is read on every bind, so a change applies the next time
            // a row is drawn.
            final boolean isNight = PreferenceUtil.getBoolean(context, "night_style", false);
            // The type decides which layout is inflated and which holder class the tag is cast to.
            // Both switches below must use the same values as getItemViewType.
            int type = getItemViewType(position);
                // A null convertView means the list has no recycled view of this type to offer. A
                // new view is inflated and its child views are looked up once.
                if (convertView == null ){
                    switch (type) {
                        case 0:
                            // The layout is inflated with a null parent, and the holder is stored
                            // as the view's tag for later reuse.
                            convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_cmnt_collection_listview_item,null);
                            // The holder is built with this adapter, and every child view the bind
                            // step needs is found here and cached in it.
                            postHolder = new PostViewHolder(this);
                            postHolder.emptyView = convertView.findViewById(IdRes.final_empty_view);
                            postHolder.avatar = (CircleImageViewva) convertView.findViewById(IdRes.profile_image);
                            postHolder.arrowIcon = (ImageView) convertView.findViewById(IdRes.iv_listup_arrow);
                            postHolder.nickname = (TextView) convertView.findViewById(IdRes.tv_nickname);
                            postHolder.timeText = (TextView) convertView.findViewById(IdRes.tv_time);//时间
                            postHolder.zanText = (TextView) convertView.findViewById(IdRes.tv_zan);//点赞数
                            postHolder.commentText = (TextView) convertView.findViewById(IdRes.tv_comment);//评论数
                            postHolder.postTitleText = (TextView) convertView.findViewById(IdRes.tv_postTitle);//评论主题
                            postHolder.postContentText = (TextView) convertView.findViewById(IdRes.tv_postContent);//评论内容
                            postHolder.postPicsLayout = (LinearLayout) convertView.findViewById(IdRes.ll_postPics);//图片根布局
                            postHolder.postPic1 = (ImageView) convertView.findViewById(IdRes.iv_postPic1);//图1
                            postHolder.postPic2 = (ImageView) convertView.findViewById(IdRes.iv_postPic2);//图2
                            postHolder.postPic3 = (ImageView) convertView.findViewById(IdRes.iv_postPic3);//图3
                            postHolder.approveIcon = (ImageView) convertView.findViewById(IdRes.approve_teacher);//认证标识
                            postHolder.labelLayout = (FlowLayout) convertView.findViewById(IdRes.flow_layout_post_label);//标签
                            postHolder.deleteContentText = (TextView) convertView.findViewById(IdRes.tv_delete_content);//文章被删除内容
                            postHolder.mainContentLayout = (LinearLayout) convertView.findViewById(IdRes.ll_collect_maincontent);//主内容根布局
                            postHolder.mainBackground = (LinearLayout) convertView.findViewById(IdRes.ll_collect_mainbg);
                            convertView.setTag(postHolder);
                            break;
                        case 1:
                            convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_cmnt_received_listview_item,null);
                            // The badge view here is found by the same approve_teacher id that
                            // gives approveIcon in the post layout.
                            receivedHolder = new AdViewHolder(this);
                            receivedHolder.avatar = (CircleImageViewva) convertView.findViewById(IdRes.profile_image);
                            receivedHolder.root = (RelativeLayout) convertView.findViewById(IdRes.rl_received_layout);
                            receivedHolder.nameText = (TextView) convertView.findViewById(IdRes.tv_nickname);
                            receivedHolder.timeText = (TextView) convertView.findViewById(IdRes.tv_time);
                            receivedHolder.commentText = (TextView) convertView.findViewById(IdRes.tv_postComment);//回复点赞文章
                            receivedHolder.titleText = (TextView) convertView.findViewById(IdRes.tv_postTitle);//点赞文章标题
                            receivedHolder.image = (ImageView) convertView.findViewById(IdRes.approve_teacher);
                            convertView.setTag(receivedHolder);
                            break;
                    }
                }else {
                    // A recycled view comes from the pool of the same view type, so its tag can be
                    // cast to that type's holder without a check.
                    switch (type) {
                        case 0:
                            postHolder = (PostViewHolder) convertView.getTag();
                            break;
                        case 1:
                            receivedHolder = (AdViewHolder) convertView.getTag();
                            break;
                    }
                }
                // Rows are recycled, so every view property set in one branch is also set in the
                // other. A new property needs both branches, or it will keep the value from the
                // row that last used this view.
                switch (type) {
                    case 0://普通文章
                        // Both branches set the same seven properties: the background, the arrow
                        // icon and five text colors.
                        if (isNight) {
                            postHolder.mainBackground.setBackgroundColor(context.getResources().getColor(ColorResources.color_373a44));
                            postHolder.arrowIcon.setImageResource(DrawableRes.list_up_arrow_night);
                            postHolder.nickname.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
                            postHolder.timeText.setTextColor(context.getResources().getColor(ColorResources.color_my_community_item));
                            postHolder.postTitleText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
                            postHolder.deleteContentText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
                            postHolder.postContentText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
                        }else {
                            postHolder.mainBackground.setBackgroundColor(context.getResources().getColor(ColorResources.white));
                            postHolder.arrowIcon.setImageResource(DrawableRes.list_up_arrow);
                            postHolder.nickname.setTextColor(context.getResources().getColor(ColorResources.have_strengthen_color));
                            postHolder.timeText.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));
                            postHolder.postTitleText.setTextColor(context.getResources().getColor(ColorResources.have_strengthen_color));
                            postHolder.deleteContentText.setTextColor(context.getResources().getColor(ColorResources.black));
                            postHolder.postContentText.setTextColor(context.getResources().getColor(ColorResources.color_333333));
                        }
                        // A null entry skips all data binding after the theme colors.
                        final ReleaseDetailData mItem = posts.get(position);
                        if (mItem != null) {
                            //点赞、评论数是否可见
                            if ("3".equals(mItem.getType())) {
                                // 评论
                                postHolder.commentText.setVisibility(View.GONE);
                                postHolder.zanText.setVisibility(View.GONE);
                            } else {
                                postHolder.commentText.setVisibility(View.VISIBLE);
                                postHolder.zanText.setVisibility(View.VISIBLE);
                            }
                            // "2", "1" and "3" each show a different certification badge. Any
                            // other value hides the badge view.
                            if ("2".equals(mItem.getIs_certified())) {//认证
                                // Each badge branch sets visibility as well as the image, because
                                // an earlier row bound to this view may have taken the GONE
                                // branch.
                                postHolder.approveIcon.setVisibility(View.VISIBLE);
                                postHolder.approveIcon.setImageResource(DrawableRes.approve_ezj);
                            } else if ("1".equals(mItem.getIs_certified())) {
                                postHolder.approveIcon.setVisibility(View.VISIBLE);
                                postHolder.approveIcon.setImageResource(DrawableRes.approve_teacher);
                            } else if ("3".equals(mItem.getIs_certified())) {
                                postHolder.approveIcon.setVisibility(View.VISIBLE);
                                postHolder.approveIcon.setImageResource(DrawableRes.approve_daren);
                            }else {
                                postHolder.approveIcon.setVisibility(View.GONE);
                            }
                            // This load runs before the tagged load below, which passes the same
                            // URL trimmed, together with a PhotoLoadListener.
                            if ( !TextUtils.isEmpty(mItem.getPhoto()) ) {
                                ImageLoader.getInstance().displayImage(mItem.getPhoto(), postHolder.avatar, avatarOptions);
                            }
                            // 加载用户头像
                            String imageUrl = mItem.getPhoto();
                            // The tag records which position this avatar view currently shows, as
                            // a string.
                            postHolder.avatar.setTag(position + "");
                            // A null or empty URL shows a local image chosen by
                            // DataUtil.getHeadResource from the user id. That image replaces
                            // whatever the recycled view held.
                            if (TextUtils.isEmpty(imageUrl)) {
                                // 加载本地头像
                                postHolder.avatar.setImageResource(DataUtil.getHeadResource(mItem.getU_id()));
                            } else {
                                // 加载远程头像
                                ImageLoader.getInstance().displayImage(imageUrl.trim(), postHolder.avatar, avatarOptions, new PhotoLoadListener(this, position));
                            }
                            postHolder.nickname.setText(mItem.getNick_name());
                            //判断文章是否存在
                            if ("0".equals(mItem.getPost_is_show())) {
                                postHolder.deleteContentText.setVisibility(View.VISIBLE);
                                postHolder.mainContentLayout.setVisibility(View.GONE);
                                postHolder.deleteContentText.setText(mItem.getContent());
                            } else {
                                postHolder.deleteContentText.setVisibility(View.GONE);
                                postHolder.mainContentLayout.setVisibility(View.VISIBLE);
                            }
                            //postContentText内容
                            if (TextUtils.isEmpty(mItem.getContent())) {
                                postHolder.postContentText.setVisibility(View.GONE);
                            } else {
                                postHolder.postContentText.setVisibility(View.VISIBLE);
                                // The content is parsed as HTML, so markup is rendered rather than
                                // shown as raw text.
                                postHolder.postContentText.setText(Html.fromHtml(mItem.getContent())); //  解析富文本格式
                            }
                            //时间
                            if (TextUtils.isEmpty(mItem.getComment_time())) {
                                postHolder.timeText.setText(DateUtils.formatTime(mItem.getAdd_time()));
                            } else {
                                postHolder.timeText.setText(DateUtils.formatTime(mItem.getComment_time()));
                            }
                            postHolder.zanText.setText(TextHelper.formatCount(mItem.getVote_num()));
                            postHolder.commentText.setText(TextHelper.formatCount(mItem.getComment_num()));
                            //评论主题
                            if (TextUtils.isEmpty(mItem.getTitle())) {//评论主题
                                postHolder.postTitleText.setVisibility(View.GONE);
                            } else {
                                postHolder.postTitleText.setVisibility(View.VISIBLE);
                                postHolder.postTitleText.setText(mItem.getTitle());
                            }
                            // setCompoundDrawables uses the drawable's bounds as they are. Without
                            // setBounds the icon has zero size and is not drawn.
                            if ("1".equals(mItem.getIs_vote())) {//点赞
                                Drawable zanDrawabler = context.getResources().getDrawable(DrawableRes.logo_post_zan);
                                zanDrawabler.setBounds(0, 0, zanDrawabler.getMinimumWidth(), zanDrawabler.getMinimumHeight());
                                postHolder.zanText.setCompoundDrawables(zanDrawabler, null, null, null);
                            } else {//未点赞
                                // Null or any value other than "1" gets the unliked icon.
                                Drawable zanDrawabler = context.getResources().getDrawable(DrawableRes.logo_post_unzan);
                                zanDrawabler.setBounds(0, 0, zanDrawabler.getMinimumWidth(), zanDrawabler.getMinimumHeight());
                                postHolder.zanText.setCompoundDrawables(zanDrawabler, null, null, null);
                            }
                            //头像点击事件
                            postHolder.avatar.setOnClickListener(new PostClickListener(this,mItem.getU_id(),position));
                            //item内其他点击事件
                            postHolder.commentText.setOnClickListener(new PostClickListener(this,position,mItem.getU_id()));
                            // 评论主题
                            postHolder.postTitleText.setOnClickListener(new PostClickListener(this,position));
                            // The title, the content and the photo block all use the constructor
                            // that takes only the position.
                            postHolder.postContentText.setOnClickListener(new PostClickListener(this,position));
                            //图片根布局
                            postHolder.postPicsLayout.setOnClickListener(new PostClickListener(this,position));
                            //点赞
                            postHolder.zanText.setOnClickListener(new PostClickListener(this,mItem.getPost_id(),mItem));
                            // 加载文章图片
                            ArrayList<String> images = mItem.getImages();
                            // One image shows only the first slot, two show two, and three or more
                            // show three. For five images, only indices 0 to 2 are shown. Empty
                            // slots are INVISIBLE rather than GONE, so the filled slots keep their
                            // width and position.
                            if (images != null && images.size() > 0) {
                                postHolder.postPicsLayout.setVisibility(View.VISIBLE);
                                if (images.size() == 1) {
                                    postHolder.postPic1.setVisibility(View.VISIBLE);
                                    postHolder.postPic2.setVisibility(View.INVISIBLE);
                                    postHolder.postPic3.setVisibility(View.INVISIBLE);
                                }else if (images.size() == 2) {
                                    postHolder.postPic1.setVisibility(View.VISIBLE);
                                    postHolder.postPic2.setVisibility(View.VISIBLE);
                                    postHolder.postPic3.setVisibility(View.INVISIBLE);
                                }else if (images.size() == 3) {
                                    postHolder.postPic1.setVisibility(View.VISIBLE);
                                    postHolder.postPic2.setVisibility(View.VISIBLE);
                                    postHolder.postPic3.setVisibility(View.VISIBLE);
                                } else {
                                    postHolder.postPic1.setVisibility(View.VISIBLE);
                                    postHolder.postPic2.setVisibility(View.VISIBLE);
                                    postHolder.postPic3.setVisibility(View.VISIBLE);
                                }
                                // Each slot's tag is set to the row position as a string, even
                                // when the slot stays INVISIBLE.
                                postHolder.postPic1.setTag(position + "");
                                // The visibility check guards each images.get index. With two
                                // images, postPic3 stays INVISIBLE, so get(2) is never called. Any
                                // new visibility case must keep every VISIBLE slot within the list
                                // size.
                                if (postHolder.postPic1.getVisibility() == View.VISIBLE) {
                                    ImageLoader.getInstance().displayImage(
                                            images.get(0), postHolder.postPic1, itemImageOptions);
                                    // Each image listener receives the full image list, including
                                    // any beyond the three shown.
                                    postHolder.postPic1.setOnClickListener(new PostClickListener(this,images));
                                }
                                postHolder.postPic2.setTag(position + "");
                                if (postHolder.postPic2.getVisibility() == View.VISIBLE){
                                    ImageLoader.getInstance().displayImage(
                                            images.get(1), postHolder.postPic2, itemImageOptions);
                                    postHolder.postPic2.setOnClickListener(new PostClickListener(this,images));
                                }
                                postHolder.postPic3.setTag(position + "");
                                if (postHolder.postPic3.getVisibility() == View.VISIBLE){
                                    ImageLoader.getInstance().displayImage(
                                            images.get(2), postHolder.postPic3, itemImageOptions);
                                    postHolder.postPic3.setOnClickListener(new PostClickListener(this,images));
                                }
                            }else {
                                // With no images the whole block is GONE. The slots' visibility,
                                // tags and listeners keep their old values until a row with images
                                // is bound.
                                postHolder.postPicsLayout.setVisibility(View.GONE);
                            }

                            //标签
                            postHolder.labelLayout.removeAllViews();
                            // Tags are rebuilt on every bind. The clear just above removes the
                            // previous row's tag views, and without it tags would pile up in the
                            // recycled FlowLayout.
                            List<HashTagBean> taglist = mItem.getHashtag();
                            // getHashtag must return a list. An empty list adds no tag views.
                            int size = taglist.size();
                            for (int j = 0; j < size; j++) {
                                // Inflating with a null parent drops the layout root's layout
                                // params, so size and margins are set explicitly below.
                                TextView textView = (TextView) LayoutInflater.from(context).inflate(
                                        LayoutRes.layout_label_textview_item_small, null);
                                textView.setBackgroundResource(DrawableRes.post_label_icon);
                                // Each tag gets its own params object, so margins set on one tag
                                // never affect another.
                                ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The left margin is 0. The top, right and bottom margins are 5dp,
                                // converted to pixels for this context.
                                param.setMargins(0, DensityUtil.dip2px(context, 5.0F),DensityUtil.dip2px(context, 5.0F),DensityUtil.dip2px(context, 5.0F));
                                textView.setLayoutParams(param);
                                textView.setTextColor(context.getResources().getColor(ColorResources.main_theme_color));
                                textView.setText(taglist.get(j).getTag_name());
                                String tag_id = taglist.get(j).getTag_id();
                                // The listener receives the tag's displayed name together with its
                                // id.
                                textView.setOnClickListener(new PostClickListener(this, textView.getText().toString(), tag_id));
                                postHolder.labelLayout.addView(textView);
                            }
                        }
                        break;
                    case 1://回复、评论
                        // Both branches set the root background, four text colors and the title's
                        // background drawable.
                        if (isNight) {
                            receivedHolder.root.setBackgroundColor(context.getResources().getColor(ColorResources.color_373a44));
                            receivedHolder.nameText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
                            receivedHolder.timeText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
                            receivedHolder.commentText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
                            receivedHolder.titleText.setTextColor(context.getResources().getColor(ColorResources.color_9a9daa));
                            receivedHolder.titleText.setBackgroundResource(DrawableRes.recerved_title_night);
                        }else {
                            receivedHolder.root.setBackgroundColor(context.getResources().getColor(ColorResources.white));
                            receivedHolder.nameText.setTextColor(context.getResources().getColor(ColorResources.have_strengthen_color));
                            receivedHolder.timeText.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));
                            receivedHolder.commentText.setTextColor(context.getResources().getColor(ColorResources.have_strengthen_color));
                            receivedHolder.titleText.setTextColor(context.getResources().getColor(ColorResources.color_bbbbbb));
                            receivedHolder.titleText.setBackgroundResource(DrawableRes.recerved_title);
                        }
                        // getItemViewType already called getType on this entry to reach case 1, so
                        // it is non-null here.
                        final ReleaseDetailData data = posts.get(position);
                        // Uses the same badge mapping as the post row: "2", "1" and "3" show a
                        // badge, anything else hides it.
                        if ("2".equals(data.getIs_certified())) {
                            receivedHolder.image.setVisibility(View.VISIBLE);
                            receivedHolder.image.setImageResource(DrawableRes.approve_ezj);
                        } else if ("1".equals(data.getIs_certified())) {
                            receivedHolder.image.setVisibility(View.VISIBLE);
                            receivedHolder.image.setImageResource(DrawableRes.approve_teacher);
                        } else if ("3".equals(data.getIs_certified())) {
                            receivedHolder.image.setVisibility(View.VISIBLE);
                            receivedHolder.image.setImageResource(DrawableRes.approve_daren);
                        }else {
                            receivedHolder.image.setVisibility(View.GONE);
                        }
                        //名字
                        receivedHolder.nameText.setText(data.getNick_name());
                        //评论主题
                        if ( TextUtils.isEmpty(data.getTitle()) ) {
                            receivedHolder.titleText.setVisibility(View.GONE);
                        } else {
                            receivedHolder.titleText.setVisibility(View.VISIBLE);
                            receivedHolder.titleText.setText(data.getTitle());
                        }
                        //时间
                        if ( !TextUtils.isEmpty(data.getAdd_time()) ) {
                            receivedHolder.timeText.setText(DateUtils.formatTime(data.getAdd_time()));
                        } else {
                            receivedHolder.timeText.setText("");
                        }
                        //回复内容
                        if (TextUtils.isEmpty(data.getContent())) {
                            receivedHolder.commentText.setVisibility(View.GONE);
                        } else {
                            receivedHolder.commentText.setVisibility(View.VISIBLE);
                        }
                        //1赞，2回复，3评论
                        if ("1".equals(data.getType())) {//赞被添加
                            Drawable drawable = context.getResources().getDrawable(DrawableRes.received_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            receivedHolder.commentText.setCompoundDrawables(drawable, null, null, null);
                            receivedHolder.commentText.setCompoundDrawablePadding(DensityUtil.dip2px(context,10.0F));
                            receivedHolder.commentText.setText(data.getContent());
                        } else if ("3".equals(data.getType())) {
                            // The recycled view may still carry the icon set for type "1", so it
                            // is cleared here.
                            receivedHolder.commentText.setCompoundDrawables(null, null, null, null);
                            receivedHolder.commentText.setText(data.getContent());
                        } else {
                            receivedHolder.commentText.setCompoundDrawables(null, null, null, null);
                            receivedHolder.commentText.setText("回复： "+data.getContent());
                        }
                        //文章是否存在
                        if ("0".equals(data.getPost_is_show())){
                            Drawable drawable = context.getResources().getDrawable(DrawableRes.deleted_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            receivedHolder.titleText.setCompoundDrawables(drawable, null, null, null);
                            receivedHolder.titleText.setCompoundDrawablePadding(DensityUtil.dip2px(context,8.0F));
                            receivedHolder.titleText.setText(data.getTitle());
                        }else {
                            // This clears the deleted-post icon that a recycled row may still
                            // carry.
                            receivedHolder.titleText.setCompoundDrawables(null, null, null, null);
                        }
                        //头像加载
                        String url = data.getPhoto();
                        // No tag or PhotoLoadListener is used here, so the trimmed URL is loaded
                        // straight into the avatar with avatarOptions.
                        if ( !TextUtils.isEmpty(url) ) {
                            ImageLoader.getInstance().displayImage(url.trim(), receivedHolder.avatar, avatarOptions);
                        } else {
                            receivedHolder.avatar.setImageResource(DataUtil.getHeadResource(data.getU_id()));
                        }
                        break;
                }
            }
        // getItemViewType yields only 0 or 1, so one case of each switch always runs when the list
        // is non-null.
        return convertView;
    }

}
