/*
 * Binds wish entries to the same row layout the main list uses. Each row shows a click count,
 * English and Chinese names, a one-line introduction and a photo loaded asynchronously with a
 * placeholder. Row views come from a holder cached in each row's tag.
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
import com.velvora.abroad.bean.PersonalWish.DataEntity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class WishListAdapter extends BaseAdapter {

    private List<DataEntity> wishes;
    private Context context;
    /**
     * Reassigned on each getView call to the current row's holder, so it carries no state from one
     * row to the next.
     */
    private WishItemHolder holder = null;

    public WishListAdapter(Context context, List<DataEntity> wishes) {
        this.context = context;
        this.wishes = wishes;
    }

    @Override
    public int getCount() {
        return wishes.size();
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
        // Only a new row inflates the layout and looks up its views; a recycled row reads its
        // holder from the tag.
        if (convertView == null) {
            holder = new WishItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_main, null);
            holder.universityCodeView = (TextView) convertView.findViewById(R.id.main_listview_nums);
            holder.nameEnView = (TextView) convertView
                    .findViewById(R.id.mian_listview_englishname);
            holder.nameCnView = (TextView) convertView
                    .findViewById(R.id.main_listview_chinesename);
            holder.introView = (TextView) convertView
                    .findViewById(R.id.main_listview_introduce);
            holder.photoView = (ImageView) convertView.findViewById(R.id.main_item_bg);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.liner_main_item);

            convertView.setTag(holder);
        } else {
            holder = (WishItemHolder) convertView.getTag();
        }
        DataEntity item = wishes.get(position);
        // A new loader is built on each call, with the same drawable for loading and for failed
        // loads.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(
                R.mipmap.handback));
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(
                R.mipmap.handback));
        // The photo URL comes from the item, and the placeholder shows until the load finishes or
        // fails.
        bitmapUtils.display(holder.photoView, item.photo_url);

        // click_num is already a String here, so setText shows it as text directly.
        String code = item.click_num;
        holder.universityCodeView.setText(code);
        String nameEn = item.university_en_name;
        holder.nameEnView.setText(nameEn);
        String nameCn = item.university_ch_name;
        holder.nameCnView.setText(nameCn);
        String intro = item.university_a_word;
        holder.introView.setText(intro);
        // postInvalidate asks the row layout to redraw on the UI thread's next pass.
        holder.itemLayout.postInvalidate();
        return convertView;
    }

}
