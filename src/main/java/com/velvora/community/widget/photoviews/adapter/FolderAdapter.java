/*
 * Reads the folder list straight from the static AlbumActivity.contentList on every call. It
 * therefore keeps no list of its own and shows whatever that field holds when the list asks. The
 * context passed in must be the Activity hosting the list, because a tap casts it to Activity to
 * finish it.
 */
package com.velvora.community.widget.photoviews.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvora.community.IdRes;
import com.velvora.community.LayoutRes;
import com.velvora.community.widget.photoviews.activity.AlbumActivity;
import com.velvora.community.widget.photoviews.utils.ImageBucket;

import java.util.ArrayList;

/**
 * The album's folders (AlbumActivity.contentList): cover, name and count. A tap makes that folder
 * the album's (folderName, dataList) and closes the folder screen, so the album shows it on resume.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context context;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null contentList counts as no folders. getItem and getView do not check for null and
        // rely on getCount having returned more than zero.
        return AlbumActivity.contentList == null ? 0 : AlbumActivity.contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return AlbumActivity.contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.plugin_camera_select_folder, parent, false);
        }
        // An empty folder shows no cover; otherwise the cover is its first picture, decoded on
        // each bind by getBitmap.
        final ImageBucket bucket = AlbumActivity.contentList.get(position);
        ((ImageView) convertView.findViewById(IdRes.file_image))
                .setImageBitmap(bucket.imageList.isEmpty() ? null : bucket.imageList.get(0).getBitmap());
        ((TextView) convertView.findViewById(IdRes.file_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(IdRes.file_count)).setText(String.valueOf(bucket.count));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.folderName = bucket.bucketName;
                // The list is copied, so later changes to the album's list leave the folder's
                // imageList alone; the ImageItem objects themselves are shared.
                AlbumActivity.dataList = new ArrayList<>(bucket.imageList);
                ((Activity) context).finish();
            }
        });
        return convertView;
    }
}
