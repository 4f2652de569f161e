/*
 * Caches the child views of one post row so PostListAdapter.getView finds them with one getTag
 * call on recycled rows instead of repeated findViewById calls. The adapter assigns every field
 * right after inflating the row.
 */
package com.velvora.community.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.community.widget.CircleImageViewva;
import com.velvora.community.widget.FlowLayout;

class TAPostViewHolder {
	CircleImageViewva avatar;
	ImageView pic1;
	ImageView pic2;
	ImageView pic3;
	LinearLayout picLayout;
	LinearLayout tagLayout;
	TextView nickname;
	TextView time;
	TextView zanCount;
	TextView commentCount;
	TextView title;
	TextView content;
	LinearLayout contentLayout;
	ImageView approveIcon;
	FlowLayout flowLayout;
	
	final PostListAdapter owner;
	
	TAPostViewHolder(PostListAdapter owner) {
		this.owner = owner;
	}
	
}
