/*
 * Handles taps in the grid of pictures picked for a new post, where the static
 * Bimp.tempSelectBitmap list holds the picked pictures.
 */
package com.velvora.community;

import android.content.Intent;

import com.velvora.community.adapter.PhotoActionListener;
import com.velvora.community.widget.photoviews.activity.AlbumActivity;
import com.velvora.community.widget.photoviews.activity.GalleryActivity;
import com.velvora.community.widget.photoviews.utils.Bimp;

class ImageGridListener implements PhotoActionListener {
    final PostMessageFragment fragment;

    ImageGridListener(PostMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoClick(int position) {
        //点击的是+号键
        if (position == Bimp.tempSelectBitmap.size()) {
            Intent intent = new Intent(fragment.context, AlbumActivity.class);
            intent.putExtra("folderName",
                    fragment.context.getResources().getString(CommunityStrings.ablum_film));
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.context, GalleryActivity.class);
            intent.putExtra("position", position);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onPhotoDelete(int position) {
        // The picture is removed from the static selection list first, so the refresh that follows
        // draws the shorter list.
        Bimp.tempSelectBitmap.remove(position);
        //删除后刷新图片列表
        fragment.refreshGallery();
    }
}
