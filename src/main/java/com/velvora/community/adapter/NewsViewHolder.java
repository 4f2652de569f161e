/*
 * Holds references to the views of one news list row, tied to the NewsListAdapter passed in. The
 * fields are package-private, so code in the same package sets and reads them directly.
 */
package com.velvora.community.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.community.widget.FlowLayout;

class NewsViewHolder {
	LinearLayout contentLayout;

	ImageView badgeImage;

	ImageView pic1;

	TextView nickname;

	TextView title;

	TextView zanCount;

	TextView commentCount;

	TextView nicknameText;

	TextView time;

	TextView content;

	LinearLayout userLayout;

	ImageView avatar;

	ImageView pic2;

	ImageView pic3;

	final NewsListAdapter owner;
	
	LinearLayout picLayout;

	FlowLayout labelFlow;

	NewsViewHolder(NewsListAdapter owner) {
		super();
		this.owner = owner;
	}
	
}
