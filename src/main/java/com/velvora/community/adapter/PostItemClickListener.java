/*
 * Dispatches taps inside a news list row to the NewsListAdapter's listener, choosing the action by
 * the id of the tapped view. User, like and tag taps need a logged-in user. Otherwise they open
 * the login screen when the network is available, or show a no-network toast. Each constructor
 * fills only the fields one kind of view needs, so an instance must be attached to the view that
 * matches the constructor used.
 */
package com.velvora.community.adapter;

import android.content.Intent;
import android.view.View;

import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.CommunityStrings;
import com.velvora.community.IdRes;
import com.velvora.community.model.CommunityNewsBean;
import com.velvora.login.LoginActivity;

class PostItemClickListener implements View.OnClickListener {
	
	final NewsListAdapter owner;

	private int position;

	private CommunityNewsBean news;

	private String postId;

	private String tagId;

	private String tagName;

	public PostItemClickListener(NewsListAdapter owner, String postId) {
		super();
		this.owner = owner;
		this.postId = postId;
	}

	public PostItemClickListener(NewsListAdapter owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	public PostItemClickListener(NewsListAdapter owner, String postId, CommunityNewsBean news) {
		super();
		this.owner = owner;
		this.postId = postId;
		this.news = news;
	}

	/**
	 * Stores the tag id and display name read by the tv_label branch; position stays 0 and postId
	 * stays null.
	 */
	public PostItemClickListener(NewsListAdapter owner, String tagId, String name) {
		super();
		this.owner = owner;
		this.tagName = name;
		this.tagId = tagId;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, every tap is ignored, including the login redirect.
		if (owner.listener != null) {
			if (v.getId() == IdRes.ll_user) {
				if (UserInfo.getInstance(owner.context).isLogin()) {
					owner.listener.onIconClick(position, postId);
				} else {
					if (NetworkUtil.isNetworkAvailable(owner.context)) {
						Intent intent = new Intent(owner.context, LoginActivity.class);
						owner.context.startActivity(intent);
					} else {
						ToastUtils.show(owner.context, CommunityStrings.login_nonetwork_tips);
					}
				}
			} else if (v.getId() == IdRes.ll_content) {
				// Content and comment taps both call onItemClick without a login check, passing
				// false here and true for the comment view.
				owner.listener.onItemClick(position, false);
			} else if (v.getId() == IdRes.tv_comment) {
				owner.listener.onItemClick(position, true);
			} else if (v.getId() == IdRes.tv_zan) {
				if (UserInfo.getInstance(owner.context).isLogin()) {
					// Reads the current vote flag from news, so this branch relies on the
					// constructor that stored a news bean.
					owner.listener.onZanClick(postId, news.getIs_vote(), news);
				} else {
					if (NetworkUtil.isNetworkAvailable(owner.context)) {
						Intent intent = new Intent(owner.context, LoginActivity.class);
						owner.context.startActivity(intent);
					} else {
						ToastUtils.show(owner.context, CommunityStrings.login_nonetwork_tips);
					}
				}
			} else if (v.getId() == IdRes.tv_label) {
				if (UserInfo.getInstance(owner.context).isLogin()) {
					owner.listener.onTagClick(position, tagId, tagName);
				} else {
					if (NetworkUtil.isNetworkAvailable(owner.context)) {
						Intent intent = new Intent(owner.context, LoginActivity.class);
						owner.context.startActivity(intent);
					} else {
						ToastUtils.show(owner.context, CommunityStrings.login_nonetwork_tips);
					}
				}
			}
		}
	}
}
