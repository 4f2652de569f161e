/*
 * Lists matched universities with English and Chinese names, a score shown with one decimal, a
 * progress bar scaled from the score, and a wish checkbox. Taps on the checkbox go through
 * MatchWishClickListener, which records the tapped item in selectedItem. The add and remove
 * callbacks then update that item, and the add callback also calls showWishToast.
 */
package com.velvora.abroad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.SubjectGalleryBean$DataEntity;
import com.velvora.abroad.widgets.MyProgressView;

import java.util.List;
import java.util.Map;

public class MatchListAdapter extends BaseAdapter {

    /**
     * Null until setData runs, so setData must come before any getCount or getView call.
     */
    List<SubjectGalleryBean$DataEntity> items;
    Context context;
    MatchItemHolder holder = null;
    String keyword = "";
    /**
     * Holds the item of the last tapped checkbox. The wish callbacks read and update it when a
     * request finishes, so they act on the most recent tap.
     */
    SubjectGalleryBean$DataEntity selectedItem;
    /**
     * Created and filled with tracking properties by WishAddCallback on success.
     */
    Map wishMap;

    public MatchListAdapter(Context context) {
        this.context = context;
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

    public void setData(List<SubjectGalleryBean$DataEntity> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
    }

    @Override
    @SuppressLint("WrongViewCast")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new MatchItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.match_item, null);
            holder.nameEnView = (TextView) convertView.findViewById(R.id.tv_school_name_en);
            holder.nameCnView = (TextView) convertView.findViewById(R.id.tv_school_name_cn);
            holder.matchView = (TextView) convertView.findViewById(R.id.tv_match);
            holder.wishCheck = (CheckBox) convertView.findViewById(R.id.cb_wish_check);
            holder.progressView = (MyProgressView) convertView.findViewById(R.id.myprogressView);

            convertView.setTag(holder);
        } else {
            holder = (MatchItemHolder) convertView.getTag();
        }
        // The progress maximum is 100. A score below 5 maps to score*20+2, so 3 gives 62; a score
        // of 5 or more fills the bar, and 0 leaves it empty.
        holder.progressView.setMaxCount(100);
        if(items.get(position).match == 0){
            holder.progressView.setCurrentCount(0);
        }else{
            //匹配度小于5时按比例显示进度，否则显示满格
            holder.progressView.setCurrentCount(items.get(position).match<5?items.get(position).match*20+2:100);
        }
        holder.nameEnView.setText(items.get(position).university_en_name);
        holder.nameCnView.setText(items.get(position).university_ch_name);
        // Score text without a decimal point gets ".0" appended, so 3 shows as "3.0". Text that
        // already contains a point is shown unchanged.
        if ((items.get(position).match + "").contains(".")) {
            holder.matchView.setText(items.get(position).match + "");
        } else {
            holder.matchView.setText(items.get(position).match + ".0");
        }
        // The box is checked only when is_wish is 1. A new listener is attached on every bind,
        // replacing the one from the row this view showed before, so taps report the position it
        // now shows.
        holder.wishCheck.setChecked(items.get(position).is_wish == 1);
        holder.wishCheck.setOnClickListener(new MatchWishClickListener( MatchListAdapter.this, position) );

        return convertView;
    }

    public void showWishToast() {
        // Builds a centred custom toast whose only view is a padded TextView with white text
        // showing the add-wish success string.
        Toast toast = new Toast(context);

        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView textView = new TextView(context);
        textView.setPadding(21, 30, 21, 30);
        textView.setTextSize(15);
        textView.setBackgroundResource(R.drawable.toast_back_selecter);
        textView.setText(context.getResources().getString(R.string.add_wish_succeed));
        textView.setTextColor(Color.WHITE);
        toast.setView(textView);

        toast.show();
    }
}
