/*
 * Binds a list of ApplayInfo entries to rows that show a tag name and its text. Each row caches
 * its views in a holder stored as the row's tag, so recycled rows skip the view lookups. Every row
 * except the last shows a separator layout.
 */
package com.velvora.abroad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.ApplayInfo;

import java.util.ArrayList;

public class ApplayInfoListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ApplayInfo> items;

    public ApplayInfoListAdapter(Context context, ArrayList<ApplayInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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

        ApplayItemHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // three views are cached in a new holder set as the view's tag. Otherwise that tag already
        // holds the holder.
        if (convertView == null) {
            holder = new ApplayItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_applay_item, null);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_applay_tag);
            holder.proView = (TextView) convertView.findViewById(R.id.tv_applay_pro);
            holder.jianLayout = (LinearLayout) convertView.findViewById(R.id.ll_apply_jian);

            convertView.setTag(holder);
        } else {
            holder = (ApplayItemHolder) convertView.getTag();
        }
        ApplayInfo item = items.get(position);
        holder.tagView.setText(item.getTagName());
        holder.proView.setText(item.getTag_info());

        // The else branch is needed because a recycled view may come from the last row, where the
        // separator was hidden. For example, with 4 items only position 3 hides it.
        if(position==items.size()-1){
            holder.jianLayout.setVisibility(View.GONE);
        } else {
            holder.jianLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
