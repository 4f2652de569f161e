/*
 * Handles a tap on a comment's reply control by passing the row position, author nickname, author
 * id and comment id to the adapter's listener. When the comment's author id differs from the
 * current user's id, it also reports a shift height for the keyboard.
 */
package com.velvora.community.adapter;

import android.view.View;

import com.velvora.baselib.model.UserInfo;
import com.velvora.community.model.CommentBean;

class CommentReplyClickListener implements View.OnClickListener {
	
	final CommentListAdapter adapter;

	final int position;

	final CommentBean comment;
	
	CommentReplyClickListener(CommentListAdapter adapter, int position, CommentBean comment) {
		this.adapter = adapter;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onContentClick(position, comment.getNick_name(), comment.getU_id(), comment.getComment_id());
			//回复自己评论时屏蔽键盘弹出界面更新
			UserInfo userInfo = UserInfo.getInstance(adapter.context);
			// The numeric user id is concatenated with an empty string so it can be compared with
			// the comment's string author id.
			if (userInfo != null && !(""+userInfo.userId).equals(comment.getU_id())) {
				int buttonHeight = v.getMeasuredHeight();
				System.out.println("按钮的高度：" + buttonHeight);
				int top = v.getTop();
				System.out.println("按钮距离item起始位置：" + top);
				// The shift is the button's height plus its top offset inside the row, e.g. 40 +
				// 120 = 160 px.
				int moveHeight = buttonHeight + top;
				adapter.listener.onKeyboardChanged(moveHeight, position);
			}
		}
	}
}
