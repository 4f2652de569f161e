/*
 * Forwards a tap on a hashtag chip to the adapter's listener with the row position, the tag id and
 * the chip's current text as the tag name. The tap is ignored when no listener is set.
 */
package com.velvora.community.adapter;

import android.view.View;
import android.widget.TextView;

class TagClickListener implements View.OnClickListener{
	final PostListAdapter owner;
	final int position;
	final String tagId;
	final TextView mTextView;
	TagClickListener(PostListAdapter owner, int position , String tagId , TextView mTextView) {
		this.owner = owner;
		this.position = position;
		this.tagId = tagId;
		this.mTextView = mTextView;
	}
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onTagClick(position, tagId, mTextView.getText().toString());
		}
	}
}
