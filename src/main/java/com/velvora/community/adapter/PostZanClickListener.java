/*
 * Forwards a tap on a post row's like count to the adapter's listener as the row position, and
 * skips the tap when no listener is set.
 */
package com.velvora.community.adapter;

import android.view.View;

class PostZanClickListener implements View.OnClickListener {
	
	final PostListAdapter owner;
	
	final int position;
	
	PostZanClickListener(PostListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onZanClick(position);
		}
	}
}
