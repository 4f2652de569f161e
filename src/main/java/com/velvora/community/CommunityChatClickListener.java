/*
 * Retry click handler for the chat screen: with a network connection it reloads both the thematic
 * header and the chat list, otherwise it shows a no-network toast.
 */
package com.velvora.community;

import android.view.View;

import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;

class CommunityChatClickListener implements View.OnClickListener {

	final CommunityChatFragment fragment;
	
	CommunityChatClickListener(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			fragment.loadThematic(); 
			fragment.loadChats();
		} else {
			ToastUtils.showToast(fragment.getActivity(), CommunityStrings.no_network);
		}
	}

}
