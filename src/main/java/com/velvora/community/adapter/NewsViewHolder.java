package com.velvora.community.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.community.widget.FlowLayout;

/**
 * Holds one news row's views. All fields start null and are assigned outside this class.
 */
class NewsViewHolder {
	LinearLayout contentLayout;

	ImageView avatar;

	ImageView zanIcon;

	TextView nickname;

	TextView time;

	TextView zanCount;

	TextView commentCount;

	TextView title;

	TextView content;

	TextView subtitle;

	LinearLayout picLayout;

	ImageView pic1;

	ImageView pic2;

	ImageView pic3;

	final NewsListAdapter owner;
	
	LinearLayout tagLayout;

	FlowLayout labelFlow;

	NewsViewHolder(NewsListAdapter owner) {
		super();
		this.owner = owner;
	}
	
}
