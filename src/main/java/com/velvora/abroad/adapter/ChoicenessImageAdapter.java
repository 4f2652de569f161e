/*
 * Shows one full-width image per entry in a list widget, loading each entry's choiceness_big_img
 * through a BitmapUtils built in the constructor. getCount follows the list size, and getView
 * makes a new ImageView 135dp tall for every position without reusing convertView, so the list
 * must keep the indexes the widget expects.
 */
package com.velvora.abroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.ChoicenessBean;
import com.velvora.baselib.util.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ChoicenessImageAdapter extends BaseAdapter{

    List<ChoicenessBean.DataBean> choicenesses;
    Context context;
    BitmapUtils imageLoader;

    public ChoicenessImageAdapter(List<ChoicenessBean.DataBean> choicenesses,
                                  Context context) {
        this.choicenesses = choicenesses;
        this.context = context;

        // The same handback drawable is the placeholder while loading and the fallback on failure,
        // so a failed load looks like one still pending.
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.handback));
        imageLoader.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.handback));
    }

    @Override
    public int getCount() {
        return choicenesses.size();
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
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 135f)));

        // FIT_XY stretches the bitmap to the row's full width and 135dp height and ignores its
        // aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.display(imageView,choicenesses.get(position).choiceness_big_img);
        return imageView;
    }

}
