/*
 * Binds each ImageItem to a grid cell showing its bitmap and a choose mark drawn from its
 * isSelected flag. The constructor sets that flag on every item from the selected list, while
 * initDataList swaps in another list and redraws without touching flags. Taps are only reported:
 * the adapter changes no flag and no mark, so the listener must update isSelected and the passed
 * mark for a change to show.
 */
package com.velvora.community.widget.photoviews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvora.community.DrawableRes;
import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.widget.photoviews.utils.ImageItem;

import java.util.ArrayList;

/**
 * The album's grid: each picture with its choose mark. With initIsAll(true) position 0 is the
 * camera tile, which has no mark. A tap on the mark or on the picture goes to OnItemClickListener.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, ImageView chooseMark);

        void onImageClick(int position);
    }

    private final Context context;
    private ArrayList<ImageItem> data;
    /**
     * Set by initIsAll, which does not redraw, so it needs to be set before the grid first draws.
     */
    private boolean isAll;
    private OnItemClickListener listener;

    /** A picture is marked chosen when it is among the selected ones, as a new album screen starts. */
    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> data, ArrayList<ImageItem> selected) {
        this.context = context;
        this.data = data;
        // ImageItem does not override equals, so contains matches the same object, not an item
        // with an equal path. Every flag is overwritten, which clears marks left from an earlier
        // use.
        for (ImageItem item : data) {
            item.setSelected(selected.contains(item));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void initIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    public void initDataList(ArrayList<ImageItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their old state, so the image, the mark and both listeners are set
        // again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.plugin_camera_select_imageview, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(IdRes.image_view);
        final ImageView mark = (ImageView) convertView.findViewById(IdRes.choose_mark);
        ImageItem item = data.get(position);
        image.setImageBitmap(item.getBitmap());
        // With isAll true, cell 0 hides its mark while cell 1 shows one; with isAll false, every
        // cell shows it.
        mark.setVisibility(isAll && position == 0 ? View.GONE : View.VISIBLE);
        mark.setImageResource(item.isSelected ? DrawableRes.btn_grid_choose_press : DrawableRes.btn_grid_choose_normal);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(position);
                }
            }
        });
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, mark);
                }
            }
        });
        return convertView;
    }
}
