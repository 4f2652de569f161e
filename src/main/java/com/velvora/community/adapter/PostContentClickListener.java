/*
 * Forwards a tap on a post row's content area to the adapter's listener with the row position, and
 * ignores the tap when no listener is set.
 */
package com.velvora.community.adapter;

import android.view.View;

class PostContentClickListener implements View.OnClickListener{
	
	final PostListAdapter owner;
	
	final int position;
	
	PostContentClickListener(PostListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onContentClick(position);
		}
	}
}
