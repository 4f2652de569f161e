/*
 * Shows the avatars of the users in a ZanListBean list. Each avatar is loaded from its photo URL
 * through ImageLoader or, when there is no URL, taken from a local resource chosen by user id. The
 * constructor starts with an empty list. setZanList swaps in another list by reference without
 * calling notifyDataSetChanged.
 */
package com.velvora.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvora.baselib.util.DataUtil;
import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.model.ZanListBean;
import com.velvora.community.widget.CircleImageViewva;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 点赞列表头像适配器
 */
public class ZanListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * One field shared by all getView calls, holding the holder of the most recently bound cell.
	 */
	ZanViewHolder viewHolder = null;
	/**
	 * Static and shared by all instances. Each constructor call replaces it with options built
	 * from DrawableRes.zan_default.
	 */
	private static DisplayImageOptions displayOptions;
	
	public ZanListAdapter(Context context) {
		super();
		this.context = context;
		// zanList has no initializer, so it is always null here and a new instance always starts
		// with an empty list.
		if (zanList == null) {
			zanList = new ArrayList<ZanListBean>();
		}
		displayOptions = ImageOptionsUtil.getDisplayOptions(DrawableRes.zan_default);
	}

	private List<ZanListBean> zanList;
	public void setZanList(List<ZanListBean> zanList) {
		this.zanList = zanList;
	}
	
	@Override
	public int getCount() {
		return zanList == null?0:zanList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ZanListBean at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 	
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutRes.zan_photo_item, null);
			viewHolder = new ZanViewHolder(this);
			viewHolder.avatar = (CircleImageViewva) convertView.findViewById(IdRes.profile_image);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ZanViewHolder) convertView.getTag();
		}
		
		ZanListBean zanItem = zanList.get(position);
		// A null entry skips binding for that cell.
		if (zanItem != null) {
			//显示头像
			String photoUrl = zanItem.getPhoto();
			// TextUtils.isEmpty treats both null and "" as having no photo. Unlike ChatAdapter,
			// the URL is not trimmed first.
			if (TextUtils.isEmpty(photoUrl)) {// 如果没有头像，根据id获取默认头像
				viewHolder.avatar.setImageResource(DataUtil.getHeadResource(zanItem.getU_id()));
			} else {
				ImageLoader.getInstance().displayImage(photoUrl, viewHolder.avatar,
						displayOptions);
			}
		}
		
		return convertView;
	}

}
