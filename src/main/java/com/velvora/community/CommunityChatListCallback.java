/*
 * Handles the chat list request. onStart may show the progress dialog, onSuccess parses the reply
 * with fastjson and either replaces or appends the adapter's list, and onFinish or onFailure close
 * the dialog and call stopLoading. It reads the fragment's currentPage and isLoadingMore to choose
 * between replacing and appending, and writes maxPage, chatList and the pull-to-load state back.
 */
package com.velvora.community;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.LogUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.community.model.CommunityChatData;
import com.velvora.community.model.CommunityChatResponse;

class CommunityChatListCallback implements RequestCallback {

	final CommunityChatFragment fragment;
	
	CommunityChatListCallback(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String jsonData) {
		try {
			// show list layout
			fragment.noNetworkLayout.setVisibility(View.GONE);
			fragment.listLayout.setVisibility(View.VISIBLE);
			
			CommunityChatResponse response = JSON.parseObject(jsonData, CommunityChatResponse.class);
			CommunityChatData chatData = response.getData();
			
			// Items are applied only with data, an attached fragment and status code "200"; other
			// replies leave the list untouched even though the list layout is already shown.
			if (chatData != null && fragment.getActivity() != null 
					&& "200".equals(response.getStatus_code())) {
				if (fragment.canLoadMore) {
					fragment.canLoadMore = false;
				}
				fragment.chatListView.setVisibility(View.VISIBLE);
				// A total page count that is not an integer throws NumberFormatException, which
				// the catch below logs, leaving the list as it was.
				fragment.maxPage = Integer.parseInt(chatData.getTotle_page());
				fragment.chatAdapter.setPageCount(fragment.maxPage);
				// The last page is reached when it holds at most 20 items and currentPage >=
				// maxPage. For example, page 3 of 3 with 12 items turns pull-to-load off.
				if (chatData.getList().size() <= 20 
						&& fragment.currentPage >= fragment.maxPage) {
					// isLoadingMore decides between appending this page to what the adapter holds
					// and replacing chatList and the adapter contents.
					if (fragment.isLoadingMore) {
						fragment.chatAdapter.appendChats(chatData.getList());
					} else {
						fragment.chatList = chatData.getList();
						fragment.chatAdapter.setChatList(fragment.chatList);
					}
					fragment.chatListView.setPullLoadEnable(false);
				} else {
					if (fragment.isLoadingMore) {
						fragment.chatAdapter.appendChats(chatData.getList());
						fragment.chatListView.setPullLoadEnable(true);
					} else {
						fragment.chatList = chatData.getList();
						fragment.chatAdapter.setChatList(chatData.getList());
						fragment.chatListView.setPullLoadEnable(true);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logDebug("json数据异常");
			LogUtil.logException(e);
		}
	}
	
	@Override
	public void onStart() {
		// The dialog shows only while canLoadMore is set; onSuccess clears that flag after a valid
		// reply, so later requests run without the dialog.
		if (fragment.canLoadMore && fragment.getActivity() != null 
				&& fragment.progressDialog != null) {
			fragment.progressDialog.show();
		}
	}
	
	@Override
	public void onFinish() {
		if (fragment.getActivity() != null && fragment.progressDialog != null 
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
		}
		fragment.stopLoading();
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onFailure(ApiResult result) {
		if (fragment.getActivity() != null && fragment.progressDialog != null 
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
		}
		if (fragment.getActivity() != null) {
			ToastUtils.showError(fragment.getActivity(), result);
			fragment.noNetworkLayout.setVisibility(View.VISIBLE);
		}
		fragment.stopLoading();
	}

}
