/*
 * Forwards a tap on a post's first thumbnail to the adapter's listener as the post's image list
 * with index 0; nothing happens when no listener is set.
 */
package com.velvora.community.adapter;

import android.view.View;

import java.util.ArrayList;

class PostPicFirstClickListener implements View.OnClickListener{

	final PostListAdapter owner;
	final ArrayList images;
	
	PostPicFirstClickListener(PostListAdapter owner, ArrayList images) {
		this.owner = owner;
		this.images = images;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onImageClick(images, 0);
		}
	}
}
