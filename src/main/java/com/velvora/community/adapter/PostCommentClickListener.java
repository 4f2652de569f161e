/*
 * Forwards a tap on a post row's comment count to the adapter's listener as that row's position,
 * and does nothing when no listener is set.
 */
package com.velvora.community.adapter;

import android.view.View;

class PostCommentClickListener implements View.OnClickListener {
	
	final PostListAdapter owner;
	
	final int position;
	
	PostCommentClickListener(PostListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onCommentClick(position);
		}
	}

}
