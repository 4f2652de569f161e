/*
 * Fills rows inflated from ranking_item with ranking entries: a Chinese and an English name, a
 * background image from color_img and a logo, both loaded by BitmapUtils. The first call for a row
 * inflates it and keeps a RankingViewHolder in its tag, and later calls with a recycled row reuse
 * the holder and overwrite every view.
 */
package com.velvora.abroad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.RankingListBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class RankingListAdapter extends BaseAdapter {
	Context context;
	BitmapUtils imageLoader;
	List<RankingListBean.DataBean> rankings;

	public RankingListAdapter(Context context, List<RankingListBean.DataBean> rankings) {
		super();
		this.context = context;
		this.rankings = rankings;
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.handback));
		imageLoader.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.handback));
	}

	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingViewHolder holder;
		if (null == convertView){
			holder = new RankingViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
			holder.backImage = (ImageView) convertView.findViewById(R.id.iv_ranking_back);
			holder.cnName = (TextView) convertView.findViewById(R.id.tv_cn_name);
			holder.enName = (TextView) convertView.findViewById(R.id.tv_en_name);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_ranking_logo);
			convertView.setTag(holder);
		} else{
			holder = (RankingViewHolder) convertView.getTag();
		}

		// A null Chinese name blanks the field with an empty string instead of passing null to
		// setText.
		if (rankings.get(position).ranking_ch_name == null){
			holder.cnName.setText("");
		} else{
			holder.cnName.setText(rankings.get(position).ranking_ch_name);
		}

		// Both images are requested on every bind, so a recycled row's old pictures give way to
		// the placeholder and then to the new images.
		imageLoader.display(holder.backImage, rankings.get(position).color_img);
		imageLoader.display(holder.logoImage, rankings.get(position).logo);
		// The English name has no null check and is set as it stands.
		holder.enName.setText(rankings.get(position).ranking_en_name);
		return convertView;
	}

}
