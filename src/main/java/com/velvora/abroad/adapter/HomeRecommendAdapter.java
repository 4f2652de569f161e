/*
 * Fills rows inflated from item_main0 with up to eight recommended universities: Chinese and
 * English names, a one-line introduction, a click count and a background image loaded by
 * BitmapUtils. The first call for a row inflates it and stores a RecommendViewHolder in its tag,
 * and later calls with a recycled row reuse that holder and overwrite each field.
 */
package com.velvora.abroad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.HomePageInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class HomeRecommendAdapter extends BaseAdapter{

    Context context;
    BitmapUtils imageLoader;
    List<HomePageInfo.DataBean.RecommendBean> recommends;

    public HomeRecommendAdapter(Context context, List<HomePageInfo.DataBean.RecommendBean> recommends) {
        super();
        this.context = context;
        this.recommends = recommends;
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.handback));
        imageLoader.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.handback));
    }

    @Override
    public int getCount() {
        // Caps the row count at eight: 12 recommendations give 8 rows, and 5 give 5.
        return 8>=recommends.size()?recommends.size():8;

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
        RecommendViewHolder holder;
        if (null == convertView){
            holder = new RecommendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main0, null);
            holder.enName = (TextView) convertView.findViewById(R.id.mian_listview_englishname);
            holder.cnName = (TextView) convertView.findViewById(R.id.main_listview_chinesename);
            holder.introText = (TextView) convertView.findViewById(R.id.tv_school_introduce);
            holder.rankingLayout = (RelativeLayout) convertView.findViewById(R.id.ll_ranking);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.main_item_bg);
            holder.clickNums = (TextView) convertView.findViewById(R.id.main_listview_nums);
            // With the holder stored in the tag, the else branch skips all findViewById lookups
            // when the widget hands back a recycled row.
            convertView.setTag(holder);
        } else{
            holder = (RecommendViewHolder) convertView.getTag();
        }

        // The ranking block is hidden on every bind, recycled rows included, so no row from this
        // adapter shows it.
        holder.rankingLayout.setVisibility(View.INVISIBLE);
        holder.cnName.setText(recommends.get(position).university_ch_name);
        holder.enName.setText(recommends.get(position).university_en_name);
        holder.introText.setText(recommends.get(position).university_a_word);
        holder.clickNums.setText(recommends.get(position).click_num);
        // Each bind requests the photo again, so a recycled row shows the handback placeholder
        // until the new photo replaces the old one.
        imageLoader.display(holder.bgImage,recommends.get(position).photo_url);
        return convertView;
    }

}
