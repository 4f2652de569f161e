/*
 * Shows the photos picked for a comment as a grid. It reads them from the shared static list
 * Bimp.tempSelectBitmap rather than from adapter state, and adds one trailing add cell while fewer
 * than nine are picked. getView shows either a picked bitmap with its delete control or the add
 * button, whose drawable follows the night_style preference. Each bind attaches new click
 * listeners that pass the position to PhotoActionListener, which then decides what a tap means.
 */
package com.velvora.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.widget.photoviews.utils.Bimp;
import com.velvora.community.widget.photoviews.utils.ImageItem;

/**
 * Description:发表评论的图片
 */
public class PhotoGridAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	PhotoActionListener listener;
	
	public PhotoGridAdapter(Context context, PhotoActionListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// With 3 photos this returns 4 cells: positions 0 to 2 are photos and 3 is the add cell.
		// With 9 photos it returns 9, so there is no add cell.
		return Bimp.tempSelectBitmap.size() == 9 ?
				9 : Bimp.tempSelectBitmap.size() + 1;
	}

	/**
	 * Valid only for positions below the list size, since the add cell has no ImageItem.
	 */
	public ImageItem getImageItem(int position) {
		return Bimp.tempSelectBitmap.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getImageItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Read on every bind, so a preference change shows up the next time the grid rebinds.
		boolean choice1 = PreferenceUtil.getBoolean(context,
				"night_style", false);
		PhotoViewHolder viewHolder;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(LayoutRes.layout_gallery_item, null);
			viewHolder = new PhotoViewHolder(this);
			viewHolder.imageView = (ImageView) view.findViewById(IdRes.iv_gallery_item_img);
			viewHolder.deleteView = (ImageView) view.findViewById(IdRes.tv_gallery_item_delete);
			// Set only when a cell is first inflated; recycled cells keep it.
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setTag(viewHolder);
		} else {
			viewHolder = (PhotoViewHolder) view.getTag();
		}
		/*如果已经加载的图片数量和点击的位置相等*/
		if (position == Bimp.tempSelectBitmap.size()) {//position是选取图片的下标，当他选取了3张图片了，下标就是0,1,2，就要加载选取按钮
			if(position == 9){
				viewHolder.imageView.setVisibility(View.GONE);
			}else{
				// The add cell hides the delete control and makes the image visible again, because
				// a recycled cell may have shown a photo before.
				viewHolder.deleteView.setVisibility(View.GONE);
				viewHolder.imageView.setVisibility(View.VISIBLE);
				if(choice1){
					viewHolder.imageView.setImageResource(DrawableRes.btn_gallery_add_selector_night);
				}else{
					viewHolder.imageView.setImageResource(DrawableRes.btn_gallery_add_selector);
				}
			}
		} else {
			// Photo cells show the delete control again, since a recycled cell may have been the
			// add cell.
			viewHolder.deleteView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setImageBitmap(getImageItem(position).getBitmap());
		}
		// The add cell also gets a PhotoItemClickListener, with a position equal to the number of
		// picked photos.
		viewHolder.imageView.setOnClickListener(new PhotoItemClickListener(this, position));//添加图片的点击监听
		viewHolder.deleteView.setOnClickListener(new PhotoDeleteClickListener(this, position));
		return view;
	}
}
