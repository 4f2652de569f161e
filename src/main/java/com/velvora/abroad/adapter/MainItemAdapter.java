/*
 * Renders MainItemInfo rows with a follow count, English and Chinese names, an introduction and a
 * background image loaded asynchronously through xUtils BitmapUtils. Row views come from a holder
 * stored in each row's tag. An optional title line appears above the first row only.
 */
package com.velvora.abroad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.MainItemInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class MainItemAdapter extends BaseAdapter {

	Context context;
	ArrayList<MainItemInfo> items;
	/**
	 * Shared across getView calls. Each call reassigns it to the current row's holder before use,
	 * so it carries no state from one row to the next.
	 */
	MainItemHolder holder = null;
	/**
	 * When false, getView never touches the title line, which keeps whatever visibility the
	 * inflated layout gives it.
	 */
	boolean showDivider;

	public MainItemAdapter(Context context, ArrayList<MainItemInfo> items, boolean showDivider) {
		this.context = context;
		this.items = items;
		this.showDivider = showDivider;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	@SuppressLint("WrongViewCast")
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new MainItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_main, null);
			holder.followView = (TextView) convertView.findViewById(R.id.main_listview_nums);
			holder.englishNameView = (TextView) convertView
					.findViewById(R.id.mian_listview_englishname);
			holder.chineseNameView = (TextView) convertView
					.findViewById(R.id.main_listview_chinesename);
			holder.introView = (TextView) convertView
					.findViewById(R.id.main_listview_introduce);
			holder.backgroundImage=(ImageView) convertView.findViewById(R.id.main_item_bg);

			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.liner_main_item);
			holder.titleLine = (LinearLayout) convertView.findViewById(R.id.ll_title_line);
			holder.checkNumLayout = (LinearLayout) convertView.findViewById(R.id.liner_check_num);

			convertView.setTag(holder);
		} else {
			holder = (MainItemHolder) convertView.getTag();
		}

		// With the flag on, position 0 shows the title line and every other position hides it.
		// This also resets recycled rows that came from position 0.
		if(showDivider) {
			if(position == 0) {
				holder.titleLine.setVisibility(View.VISIBLE);
			} else {
				holder.titleLine.setVisibility(View.GONE);
			}
		}

		MainItemInfo item = items.get(position);
		// Each call builds a loader that uses the same drawable as the placeholder for both
		// loading and failed loads, then starts loading the item's image into the background view.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(
				R.mipmap.handback));
		bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(
				R.mipmap.handback));
		bitmapUtils.display(holder.backgroundImage, item.getMap());

		// Appending an empty string turns the count into text, so setText shows it instead of
		// treating an int as a string resource id.
		holder.followView.setText(item.getFollow() + "");
		holder.englishNameView.setText(item.getEnglistName());
		holder.chineseNameView.setText(item.getChineseName());
		holder.introView.setText(item.getIntroduce());
		holder.itemLayout.postInvalidate();
		return convertView;
	}

}
