/*
 * Binds a list of posts to reusable row views. getView inflates a row once, caches its child views
 * in a TAPostViewHolder stored as the row's tag, then on every call fills the avatar, badge,
 * texts, like icon, up to three thumbnails and the tag chips. Each bind also attaches fresh click
 * listeners. Each listener holds this adapter and reads its listener field at click time, so taps
 * reach the PostActionListener given at construction. Images load through the Universal Image
 * Loader singleton, using size suffixes computed once in the constructor.
 */
package com.velvora.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.velvora.community.model.HashTagBean;
import com.velvora.community.model.PostBean;
import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseAdapter {
	
	/**
	 * setPosts stores the caller's list as is; a null list makes getCount return 0.
	 */
	private List<PostBean> posts;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private so the click listener classes in this package can read it when a tap
	 * happens; when it is null, they do nothing.
	 */
	PostActionListener listener;


	public PostListAdapter(Context context, PostActionListener listener) {
		this.context = context;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		// Both option fields are static, so each new adapter overwrites the options shared by all
		// instances.
		avatarOptions = ImageOptionsUtil.getOptions(DrawableRes.ph_head_icon); 
		picOptions = ImageOptionsUtil.getOptions(DrawableRes.huamian_item_bg);
		// size suffixes appended to image URLs
		avatarSuffix = "@" + DensityUtil.dp2px(context, 40f) + "w_" + DensityUtil.dp2px(context, 40f) + "h.jpg";
		// The avatar suffix asks for a 40 dp square in pixels, e.g. 120 by 120 at density 3. The
		// thumbnail width is a third of the screen, e.g. 1080 / 3 = 360, giving "@360w_90q.jpg".
		picSuffix = "@" + ScreenUtil.getScreenWidth(context) /3 + "w_90q.jpg";
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
	 */
	public void setPosts(List<PostBean> posts) {
		this.posts = posts;
	}
	
	@Override
	public int getCount() {
		return posts == null ? 0 : posts.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	private static DisplayImageOptions   avatarOptions;
	private static DisplayImageOptions   picOptions;
	/**
	 * One holder field is shared across calls; getView reassigns it before every use, so it
	 * carries nothing between rows.
	 */
	TAPostViewHolder holder = null;
	private String avatarSuffix = "";
	private String picSuffix = "";
	/**
	 * Each view property checked below is set in both branches of its check, so a recycled row
	 * does not keep the previous post's values there.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_tapost_listview_item, null);
			holder = new TAPostViewHolder(PostListAdapter.this);
			holder.avatar = (CircleImageViewva) convertView.findViewById(IdRes.profile_image);
			holder.nickname = (TextView) convertView.findViewById(IdRes.tv_nickname);
			holder.title = (TextView) convertView.findViewById(IdRes.tv_postTitle);
			holder.content = (TextView) convertView.findViewById(IdRes.tv_postContent);
			holder.picLayout = (LinearLayout) convertView.findViewById(IdRes.ll_postPics);
			holder.pic1 = (ImageView) convertView.findViewById(IdRes.iv_postPic1);
			holder.pic2 = (ImageView) convertView.findViewById(IdRes.iv_postPic2);
			holder.pic3 = (ImageView) convertView.findViewById(IdRes.iv_postPic3);
			
			holder.approveIcon = (ImageView) convertView.findViewById(IdRes.approve_teacher);
			holder.tagLayout = (LinearLayout) convertView.findViewById(IdRes.ll_allTags);
			holder.time = (TextView) convertView.findViewById(IdRes.tv_time);
			holder.zanCount = (TextView) convertView.findViewById(IdRes.tv_zan);
			holder.commentCount = (TextView) convertView.findViewById(IdRes.tv_comment);
			holder.contentLayout = (LinearLayout) convertView.findViewById(IdRes.ll_content);
			holder.flowLayout = (FlowLayout) convertView.findViewById(IdRes.flow_layout_post_label);
			// Keeping the holder as the row's tag lets the else branch recover it for a recycled
			// view.
			convertView.setTag(holder);
			
		} else {
			holder = (TAPostViewHolder) convertView.getTag();
		}
		PostBean bean = posts.get(position);
		if (bean != null) {
			// Certification "1" and "2" pick different badge images; any other value, including
			// null, hides the badge.
			if ("1".equals(bean.getIs_certified())) {
				holder.approveIcon.setImageResource(DrawableRes.approve_teacher);
				holder.approveIcon.setVisibility(View.VISIBLE);
			} else if ("2".equals(bean.getIs_certified())) {
				holder.approveIcon.setImageResource(DrawableRes.approve_ezj);
				holder.approveIcon.setVisibility(View.VISIBLE);
			} else {
				holder.approveIcon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bean.getPhoto())) {
				// Only URLs from this host get the sizing suffix; other avatar URLs load
				// unchanged.
				if (bean.getPhoto().contains("media.example")) {
					ImageLoader.getInstance().displayImage(bean.getPhoto() + avatarSuffix, holder.avatar, avatarOptions);
				} else {
					ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.avatar, avatarOptions);
				}
				
			} else {
				// With no photo, the avatar uses a drawable resource id that DataUtil picks from
				// the user id.
				holder.avatar.setImageResource(DataUtil.getHeadResource(bean.getU_id()));
			}
			
			holder.nickname.setText(bean.getNick_name());
			holder.time.setText(DateUtils.formatTime(bean.getAdd_time()));
			holder.zanCount.setText(TextHelper.formatCount(bean.getVote_num()));
			String isZan = bean.getIs_vote();
			// A missing like flag counts as not liked; only "1" shows the liked icon.
			if (TextUtils.isEmpty(isZan)) {
				isZan = "0";
			}
  		    if ("1".equals(isZan)) {
  		    	Drawable drawable = context.getResources().getDrawable(DrawableRes.logo_post_zan);
  				// setCompoundDrawables needs explicit bounds, so the drawable is sized to its
  				// minimum width and height before it is placed left of the count.
  				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
  				holder.zanCount.setCompoundDrawables(drawable, null, null, null);
  		    } else {
  		    	Drawable drawable = context.getResources().getDrawable(DrawableRes.logo_post_unzan);
  				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
  				holder.zanCount.setCompoundDrawables(drawable, null, null, null);
  		    }
			holder.commentCount.setText(TextHelper.formatCount(bean.getComment_num()));
			if (TextUtils.isEmpty(bean.getTitle())) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(bean.getTitle());
			}
			if (TextUtils.isEmpty(bean.getContent())) {
				holder.content.setVisibility(View.GONE);
			} else {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(bean.getContent());
			}
			final ArrayList images = bean.getImages();
			if (images != null && images.size() > 0) {
				holder.picLayout.setVisibility(View.VISIBLE);
				// Any count above three shows all three slots, the same as exactly three; only the
				// first three images are loaded.
				if (images.size() == 1) {
					holder.pic1.setVisibility(View.VISIBLE);
					// Unused slots are INVISIBLE rather than GONE, so they still occupy their
					// space in the row.
					holder.pic2.setVisibility(View.INVISIBLE);
					holder.pic3.setVisibility(View.INVISIBLE);
				} else if (images.size() == 2){
					holder.pic1.setVisibility(View.VISIBLE);
					holder.pic2.setVisibility(View.VISIBLE);
					holder.pic3.setVisibility(View.INVISIBLE);
				} else if (images.size() == 3){
					holder.pic1.setVisibility(View.VISIBLE);
					holder.pic2.setVisibility(View.VISIBLE);
					holder.pic3.setVisibility(View.VISIBLE);
				} else {
					holder.pic1.setVisibility(View.VISIBLE);
					holder.pic2.setVisibility(View.VISIBLE);
					holder.pic3.setVisibility(View.VISIBLE);
				}
				
				holder.pic1.setTag(position+"");
				// Each slot loads image 0, 1 or 2 only when visible, so a two-image post never
				// reads index 2.
				if (holder.pic1.getVisibility() == View.VISIBLE) {
					String imgUrl1 = (String) images.get(0);
					ImageLoader.getInstance().displayImage(imgUrl1 + picSuffix, holder.pic1, picOptions);
				}
				holder.pic2.setTag(position+"");
				if (holder.pic2.getVisibility() == View.VISIBLE) {
					String imgUrl2 = (String) images.get(1);
					ImageLoader.getInstance().displayImage(imgUrl2 + picSuffix, holder.pic2, picOptions);					
				}
				holder.pic3.setTag(position+"");
				if (holder.pic3.getVisibility() == View.VISIBLE) {
					String imgUrl3 = (String) images.get(2);
					ImageLoader.getInstance().displayImage(imgUrl3 + picSuffix, holder.pic3, picOptions);
				}
			} else {
				holder.picLayout.setVisibility(View.GONE);
			}
			// Chips from the previous binding are removed first, so a recycled row does not stack
			// tags from several posts.
			holder.flowLayout.removeAllViews();
			final List<HashTagBean> hashTags = bean.getHashtag();
			// getHashtag must not return null here; an empty list leaves the flow layout empty.
			int hashTagSize = hashTags.size();
			for (int i = 0; i < hashTagSize; i++) {
				TextView mTextView = (TextView) LayoutInflater.from(context).inflate(LayoutRes.layout_label_textview_item_small, null);  
				mTextView.setBackgroundResource(DrawableRes.post_label_icon);
				ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
				// Each chip wraps its text and gets 5 dp margins on top, right and bottom, with
				// none on the left.
				marginLayoutParams.setMargins(0, DensityUtil.dp2px(context, 5f), DensityUtil.dp2px(context, 5f), DensityUtil.dp2px(context, 5f)); 
				mTextView.setLayoutParams(marginLayoutParams);  
				mTextView.setTextColor(context.getResources().getColor(ColorResources.main_theme_color));
				mTextView.setText(hashTags.get(i).getTag_name());
				String tagId = hashTags.get(i).getTag_id();
				// The listener keeps the chip itself and reads its text at click time as the tag
				// name.
				mTextView.setOnClickListener(new TagClickListener(PostListAdapter.this, position, tagId, mTextView));
				holder.flowLayout.addView(mTextView);
			}
				
			// Each picture listener gets the whole image list and its own fixed index: 0, 1 or 2.
			holder.pic1.setOnClickListener(new PostPicFirstClickListener(PostListAdapter.this, images));
			
			holder.pic2.setOnClickListener(new PostPicSecondClickListener(PostListAdapter.this, images));
			
			holder.pic3.setOnClickListener(new PostPicThirdClickListener(PostListAdapter.this, images));
			
			// New listeners are built on every bind, so each carries the current position rather
			// than the position the recycled row had before.
			holder.contentLayout.setOnClickListener(new PostContentClickListener(PostListAdapter.this, position));
			
			holder.zanCount.setOnClickListener(new PostZanClickListener(PostListAdapter.this, position));
	
			holder.commentCount.setOnClickListener(new PostCommentClickListener(PostListAdapter.this, position));
		}
		return convertView;
	}
}
