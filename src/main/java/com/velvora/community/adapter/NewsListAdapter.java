/*
 * Binds community news posts into list rows showing a badge, a nickname, an avatar, an optional
 * title, HTML content, a time, comment and vote counts, up to three thumbnails and a row of
 * hashtag labels. getView inflates news_list_item once per row view, keeps its children in a
 * NewsViewHolder stored as the tag, and rebinds every field on each call. Clicks and image loads
 * are routed through small helper classes that get this adapter and read its listener or
 * viewHolder fields. setNewsList swaps the list reference, while appendNews adds to that same list
 * and redraws, so a list must be set before appending.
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
import com.velvora.baselib.util.ScreenUtil;
import com.velvora.community.ColorResources;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.util.DateUtils;
import com.velvora.community.util.TextHelper;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.community.model.HashTagBean;
import com.velvora.community.widget.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    /**
     * Both option sets are static and reassigned by every constructor call; they differ in the
     * placeholder drawable for avatars and for post images.
     */
    private static DisplayImageOptions avatarOptions;
    private static DisplayImageOptions imageOptions;
    private List<CommunityNewsBean> newsList;

    CommunityListListener listener;
    /**
     * NewsImageLoadListener reads this field when a load finishes, so it sees the holder of
     * whichever row getView bound last.
     */
    NewsViewHolder viewHolder = null;
    Context context;

    private String imageSuffix;
    public NewsListAdapter(Context context) {
        this.context = context;
        avatarOptions = ImageOptionsUtil.getOptions(DrawableRes.ph_head_icon);
        imageOptions = ImageOptionsUtil.getOptions(DrawableRes.huamian_item_bg);
        imageSuffix = "@" + ScreenUtil.getScreenWidth(context)/3 + "w_90q.jpg";
    }

    /**
     * Stores the caller's list object itself; appendNews later adds to this same object, so the
     * caller's list grows too.
     */
    public void setNewsList(List<CommunityNewsBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.news_list_item, null);
            viewHolder = new NewsViewHolder(this);
            viewHolder.nickname = (TextView) convertView.findViewById(IdRes.tv_nickname);
            viewHolder.userLayout = (LinearLayout) convertView.findViewById(IdRes.ll_user);
            viewHolder.badgeImage = (ImageView) convertView.findViewById(IdRes.approve_teacher);
            viewHolder.commentCount = (TextView) convertView.findViewById(IdRes.tv_comment);
            viewHolder.time = (TextView) convertView.findViewById(IdRes.tv_time);
            viewHolder.title = (TextView) convertView.findViewById(IdRes.tv_postTitle);
            viewHolder.pic1 = (ImageView) convertView.findViewById(IdRes.iv_postPic1);
            viewHolder.pic2 = (ImageView) convertView.findViewById(IdRes.iv_postPic2);
            viewHolder.pic3 = (ImageView) convertView.findViewById(IdRes.iv_postPic3);
            // nicknameText and nickname refer to the same tv_nickname view.
            viewHolder.nicknameText = (TextView) convertView.findViewById(IdRes.tv_nickname);
            viewHolder.avatar = (ImageView) convertView.findViewById(IdRes.profile_image);
            viewHolder.zanCount = (TextView) convertView.findViewById(IdRes.tv_zan);
            viewHolder.picLayout = (LinearLayout) convertView.findViewById(IdRes.ll_postPics);
            viewHolder.content = (TextView) convertView.findViewById(IdRes.tv_postContent);
            viewHolder.labelFlow = (FlowLayout) convertView.findViewById(IdRes.flow_layout_post_label);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(IdRes.ll_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsViewHolder) convertView.getTag();
        }
        // Only a null list is guarded here; a null bean skips binding and leaves the row's
        // previous content.
        if (newsList != null) {
            final CommunityNewsBean bean = newsList.get(position);

            if (bean != null) {
                if ("1".equals(bean.getIs_certified())) {
                    viewHolder.badgeImage.setVisibility(View.VISIBLE);
                    viewHolder.badgeImage.setImageResource(DrawableRes.approve_teacher);
                } else if ("2".equals(bean.getIs_certified())){
                    viewHolder.badgeImage.setVisibility(View.VISIBLE);
                    viewHolder.badgeImage.setImageResource(DrawableRes.approve_ezj);
                } else {
                    viewHolder.badgeImage.setVisibility(View.GONE);
                }
                viewHolder.nickname.setText(bean.getNick_name());
                viewHolder.nicknameText.setText(bean.getNick_name());
                // Empty content hides its view; otherwise the content is rendered as HTML.
                if (TextUtils.isEmpty(bean.getContent())) {
                    viewHolder.content.setVisibility(View.GONE);
                } else {
                    viewHolder.content.setVisibility(View.VISIBLE);
                    viewHolder.content.setText(Html.fromHtml(bean.getContent()));
                }
                viewHolder.time.setText(DateUtils.formatTime(bean.getAdd_time()));
                if (TextUtils.isEmpty(bean.getTitle())) {
                    viewHolder.title.setVisibility(View.GONE);
                } else {
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.title.setText(bean.getTitle());
                }
                // The comment count goes through TextHelper.formatCount, while the vote count is
                // set directly from getVote_num().
                viewHolder.commentCount.setText(TextHelper.formatCount(bean.getComment_num()));
                viewHolder.zanCount.setText(bean.getVote_num());

                // An is_vote of "1" shows the voted icon, and anything else shows the other one.
                // setCompoundDrawables needs bounds set first, so each drawable is sized to its
                // minimum width and height and placed in the left slot.
                if ("1".equals(bean.getIs_vote())) {
                    Drawable top = context.getResources().getDrawable(
                            DrawableRes.logo_post_zan);
                    top.setBounds(0, 0, top.getMinimumWidth(),
                            top.getMinimumHeight());
                    viewHolder.zanCount.setCompoundDrawables(top, null, null, null);
                } else {
                    Drawable top = context.getResources().getDrawable(
                            DrawableRes.logo_post_unzan);
                    top.setBounds(0, 0, top.getMinimumWidth(),
                            top.getMinimumHeight());
                    viewHolder.zanCount.setCompoundDrawables(top, null, null, null);
                }
                String imgUrl = bean.getPhoto();
                // The avatar is tagged with the position string, for example "4" for row 4, before
                // the load starts, and AvatarLoadListener gets the same position.
                viewHolder.avatar.setTag("" + position);
                if (TextUtils.isEmpty(imgUrl)) {
                    viewHolder.avatar.setImageResource(DataUtil.getHeadResource(bean.getU_id()));
                } else {
                    // The URL is trimmed, so surrounding whitespace in the bean is not part of the
                    // requested address.
                    ImageLoader.getInstance().displayImage(imgUrl.trim(), viewHolder.avatar, avatarOptions, new AvatarLoadListener(this, position));
                }
                // Each PostItemClickListener is built from different data: the user id for the
                // user area, the position for the comment count and the content area, and the post
                // id plus the bean for the vote count.
                viewHolder.userLayout.setOnClickListener(new PostItemClickListener(this, bean.getU_id()));
                viewHolder.commentCount.setOnClickListener(new PostItemClickListener(this, position));
                viewHolder.contentLayout.setOnClickListener(new PostItemClickListener(this, position));
                viewHolder.zanCount.setOnClickListener(new PostItemClickListener(this, bean.getPost_id(), bean));
                final ArrayList images = bean.getImages();

                // One image shows pic1 only, two show pic1 and pic2, and three or more show all
                // three. Unused slots are INVISIBLE rather than GONE, so they keep their space,
                // and images after the third are never loaded.
                if (images != null && images.size() > 0) {
                    viewHolder.picLayout.setVisibility(View.VISIBLE);
                    if (images.size() == 1) {
                        viewHolder.pic1.setVisibility(View.VISIBLE);
                        viewHolder.pic2.setVisibility(View.INVISIBLE);
                        viewHolder.pic3.setVisibility(View.INVISIBLE);
                    } else if (images.size() == 2) {
                        viewHolder.pic1.setVisibility(View.VISIBLE);
                        viewHolder.pic2.setVisibility(View.VISIBLE);
                        viewHolder.pic3.setVisibility(View.INVISIBLE);
                    } else if (images.size() == 3) {
                        viewHolder.pic1.setVisibility(View.VISIBLE);
                        viewHolder.pic2.setVisibility(View.VISIBLE);
                        viewHolder.pic3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.pic1.setVisibility(View.VISIBLE);
                        viewHolder.pic2.setVisibility(View.VISIBLE);
                        viewHolder.pic3.setVisibility(View.VISIBLE);
                    }
                    // Each slot is tagged with the row position before loading;
                    // NewsImageLoadListener sets pic1's bitmap only when this tag still matches
                    // its own position.
                    viewHolder.pic1.setTag(position + "");
                    // The visibility set just above decides which indices are read, so get(1) and
                    // get(2) are reached only when the list is that long.
                    if (viewHolder.pic1.getVisibility() == View.VISIBLE) {
                        ImageLoader.getInstance().displayImage((String) images.get(0) + imageSuffix, viewHolder.pic1, imageOptions, new NewsImageLoadListener(this, position));
                    }

                    viewHolder.pic2.setTag(position + "");
                    if (viewHolder.pic2.getVisibility() == View.VISIBLE) {
                        ImageLoader.getInstance().displayImage((String) images.get(1) + imageSuffix, viewHolder.pic2, imageOptions, new NewsSecondImageLoadListener(this, position));
                    }

                    viewHolder.pic3.setTag(position + "");
                    if (viewHolder.pic3.getVisibility() == View.VISIBLE) {
                        ImageLoader.getInstance().displayImage((String) images.get(2) + imageSuffix, viewHolder.pic3, imageOptions, new NewsThirdImageLoadListener(this, position));
                    }
                } else {
                    viewHolder.picLayout.setVisibility(View.GONE);
                }
                // These listeners are attached on every bind, even when images is null or empty,
                // and each passes the whole list with a fixed index of 0, 1 or 2.
                viewHolder.pic1.setOnClickListener(new FirstImageClickListener(this, images));

                viewHolder.pic2.setOnClickListener(new SecondImageClickListener(this, images));

                viewHolder.pic3.setOnClickListener(new ThirdImageClickListener(this, images));

                // Labels are rebuilt from scratch on each bind; getHashtag() must not return null,
                // since its size is read directly.
                viewHolder.labelFlow.removeAllViews();
                List<HashTagBean> hashTagBeans = bean.getHashtag();
                int hashTagSize = hashTagBeans.size();
                TextView textView;
                for (int i = 0; i < hashTagSize; i++) {
                    // Each label gets a WRAP_CONTENT size, 5 dp top, right and bottom margins, no
                    // left margin and the theme text colour. A null tag entry still adds an empty
                    // label view with no click listener.
                    textView = (TextView) LayoutInflater.from(context).inflate(LayoutRes.layout_label_textview_item_small, null);
                    textView.setBackgroundResource(DrawableRes.post_label_icon);
                    ViewGroup.MarginLayoutParams mLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    mLp.setMargins(0, DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 5));
                    textView.setLayoutParams(mLp);
                    textView.setTextColor(context.getResources().getColor(ColorResources.main_theme_color));
                    if (hashTagBeans.get(i) != null) {
                        textView.setText(hashTagBeans.get(i).getTag_name());
                        String tag_id = hashTagBeans.get(i).getTag_id();
                        // The listener is given the label text read back from the view, so it
                        // matches what is shown.
                        textView.setOnClickListener(new PostItemClickListener(this, textView.getText().toString(), tag_id));
                    }
                    viewHolder.labelFlow.addView(textView);
                }
            }
        }
        return convertView;
    }

    public void setListener(CommunityListListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the list given to setNewsList, which must not be null, then redraws; the caller's
     * list object is changed as well.
     */
    public void appendNews(List<CommunityNewsBean> newsList) {
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }
}
