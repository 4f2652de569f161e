/*
 * Shows university rows with names, a one-line introduction, a click count and a photo, plus the
 * rank drawn as digit images. Each digit image is looked up by name through reflection on
 * DrawableIds. One image loader with a shared placeholder is built in the constructor and reused
 * by every row. Ranks of 3 or below show an ear view instead of the top layout.
 */
package com.velvora.abroad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.DrawableIds;
import com.velvora.abroad.R;
import com.velvora.abroad.bean.HomePageBean.DataBean.UniversitiesBean;
import com.lidroid.xutils.BitmapUtils;

import java.lang.reflect.Field;
import java.util.List;

public class UniversityListAdapter extends BaseAdapter {

    Context context;
    List<UniversitiesBean> universities;
    /**
     * Configured once, in the constructor, so that loading and failed images both show the same
     * placeholder drawable.
     */
    BitmapUtils imageLoader;

    public UniversityListAdapter(Context context, List<UniversitiesBean> universities) {
        this.context = context;
        this.universities = universities;
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.handback));
        imageLoader.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.handback));
    }

    @Override
    public int getCount() {
        return universities.size();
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
        UniversityViewHolder holder;
        if (convertView == null) {
            holder = new UniversityViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main0,
                    null);
            holder.leftNumView = (ImageView) convertView.findViewById(R.id.iv_left_num);
            holder.rightNumView = (ImageView) convertView.findViewById(R.id.iv_right_num);
            holder.earView = (ImageView) convertView.findViewById(R.id.iv_ear);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);
            holder.chineseNameView = (TextView) convertView.findViewById(R.id.main_listview_chinesename);
            holder.englishNameView = (TextView) convertView.findViewById(R.id.mian_listview_englishname);
            holder.introView = (TextView) convertView.findViewById(R.id.tv_school_introduce);
            holder.numsView = (TextView) convertView.findViewById(R.id.main_listview_nums);
            holder.bgView = (ImageView) convertView.findViewById(R.id.main_item_bg);
            holder.midNumView = (ImageView) convertView.findViewById(R.id.iv_mid_num);
            convertView.setTag(holder);
        } else {
            holder = (UniversityViewHolder) convertView.getTag();
        }

        try {
            // A rank that does not parse as an int, including null, throws NumberFormatException.
            // The catch logs it and leaves the rank images and visibility as the recycled row had
            // them.
            int num = Integer.parseInt(universities.get(position).rank);
            // Below 10, the left slot uses ranking_default, so 7 gives default and 7. Below 100,
            // the tens digit goes left, so 42 gives 4 and 2. Otherwise the hundreds digit goes
            // left and the tens digit in the middle, so 135 gives 1, 3 and 5.
            if (num < 10) {
                holder.leftNumView.setImageResource(getResourceId("ranking_default", DrawableIds.class));
                holder.midNumView.setVisibility(View.GONE);
            } else if (num < 100) {
                holder.leftNumView.setImageResource(getResourceId("ranking_" + num / 10, DrawableIds.class));
                holder.midNumView.setVisibility(View.GONE);
            } else {
                // The middle digit is made visible here because a recycled row may have hidden it.
                holder.midNumView.setVisibility(View.VISIBLE);
                holder.leftNumView.setImageResource(getResourceId("ranking_" + num / 100, DrawableIds.class));
                holder.midNumView.setImageResource(getResourceId("ranking_" + (num % 100) / 10, DrawableIds.class));
            }

            // The units digit always goes in the right slot, whatever the size of the rank.
            holder.rightNumView.setImageResource(getResourceId("ranking_" + (num % 10), DrawableIds.class));
            // Ranks above 3 show the top layout and hide the ear view; ranks of 3 or below do the
            // opposite.
            if(num> 3){
                holder.earView.setVisibility(View.GONE);
                holder.topLayout.setVisibility(View.VISIBLE);

            }else{
                holder.earView.setVisibility(View.VISIBLE);
                holder.topLayout.setVisibility(View.GONE);

            }
        } catch (NumberFormatException e) {
            Log.e("Exception", e.getMessage() + "");
        }

        holder.englishNameView.setText(universities.get(position).university_en_name);
        holder.chineseNameView.setText(universities.get(position).university_ch_name);
        holder.introView.setText(universities.get(position).university_a_word);
        holder.numsView.setText(universities.get(position).click_num+"");

        imageLoader.display(holder.bgView, universities.get(position).photo_url);
        return convertView;
    }

    // 通过反射按名称读取静态资源 id，找不到时返回 -1
    public static int getResourceId(String pVariableName, Class<?> c) {
        try {
            // getDeclaredField only finds fields declared on c itself, not inherited ones.
            Field idField = c.getDeclaredField(pVariableName);
            // For a static field, the object argument is ignored. Any failure, including a missing
            // field or one that cannot be read as an int, lands in the catch.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
