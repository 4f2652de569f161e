package com.velvora.community.adapter;

import android.widget.TextView;

import com.velvora.baselib.widget.SelectableRoundedImageView;

/**
 * Holds one thematic row's views; fields are assigned by ThematicSiftAdapter at inflation.
 */
class ThematicSiftViewHolder {

	TextView title;
	TextView browseCount;
	SelectableRoundedImageView image;
	final ThematicSiftAdapter owner;

	ThematicSiftViewHolder(ThematicSiftAdapter owner) {
		this.owner = owner;
	}
}
