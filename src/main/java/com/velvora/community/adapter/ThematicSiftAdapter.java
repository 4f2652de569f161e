/*
 * Shows a list of topic entries, each with a title, a read count and a cover image with rounded
 * corners. setItems replaces the list and triggers a redraw. getView reuses rows through a
 * ThematicSiftViewHolder kept in the view tag, and starts each image load with a listener that
 * receives that holder.
 */
package com.velvora.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvora.baselib.util.ImageOptionsUtil;
import com.velvora.baselib.widget.SelectableRoundedImageView;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.model.ThematicSiftBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ThematicSiftAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so getCount works before setItems; setItems stores the caller's list
	 * without copying it.
	 */
	private ArrayList<ThematicSiftBean> items = new ArrayList<ThematicSiftBean>();

	private Context context;

	public ThematicSiftAdapter(Context context) {
		this.context = context;
		// The options field is static, so each new adapter replaces the options shared by all
		// instances.
		imageOptions = ImageOptionsUtil.getOptions(DrawableRes.huamian_item_bg);
	}

	public void setItems(ArrayList<ThematicSiftBean> top_contents) {
		this.items = top_contents;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static DisplayImageOptions imageOptions;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThematicSiftViewHolder holder;
		if (convertView == null) {
			holder = new ThematicSiftViewHolder(ThematicSiftAdapter.this);
			convertView = LayoutInflater.from(context).inflate(LayoutRes.layout_thematicsift_item, null);
			holder.title = (TextView) convertView.findViewById(IdRes.tv_title);
			holder.browseCount = (TextView) convertView.findViewById(IdRes.tv_num);
			holder.image = (SelectableRoundedImageView) convertView.findViewById(IdRes.iv_show);
			// Corner rounding is set once, when the row is created, because recycled rows keep the
			// same image view.
			holder.image.setCornerRadiiDP(0, 5, 0, 5);
			convertView.setTag(holder);
		} else {
			holder = (ThematicSiftViewHolder) convertView.getTag();
		}
		holder.title.setText(items.get(position).getTitle());
		// Shows the browse count followed by a fixed suffix, e.g. 25 gives "25次阅读".
		holder.browseCount.setText(items.get(position).getBrowse_num() + "次阅读");
		ImageLoader.getInstance()
				.displayImage(items.get(position).getImage(), holder.image, imageOptions, new ThematicSiftImageLoadListener(ThematicSiftAdapter.this, holder));
		return convertView;
	}
}
