/*
 * Handles replies to chat write requests by branching on the fragment's lastRequestType. Type 1
 * refreshes the list from page 1 and raises the header count; type 2 drops the row at
 * selectedPosition and lowers it. Any other value does nothing on success. The progress dialog is
 * shown on start and closed on finish or failure.
 */
package com.velvora.community;

import android.view.View;

import com.velvora.baselib.cache.ApiResult;
import com.velvora.baselib.net.RequestCallback;
import com.velvora.baselib.util.ToastUtils;

class CommunityChatPostCallback implements RequestCallback {

	final CommunityChatFragment fragment;
	
	CommunityChatPostCallback(CommunityChatFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(String jsonData) {
		// lastRequestType and selectedPosition must be set by the fragment before the request
		// starts, since this callback reads them only when the reply arrives.
		if (fragment.lastRequestType == 1) {
			if (fragment.inputMethodManager != null && fragment.inputMethodManager.isActive()) {
	            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.inputEdit.getWindowToken(), 0);
	        }
			// refresh data
			fragment.currentPage = 1;
			// loadChats runs after currentPage is reset to 1, so the reload fetches the first page
			// rather than the page reached by loading more.
			fragment.loadChats();
			fragment.inputEdit.setHint("我要发言！");
			fragment.inputEdit.setText("");
			// change secondary number in list header
			fragment.headerRefreshCount++;
			fragment.headerSecondaryNum.setText("" + fragment.headerRefreshCount);
		} else if (fragment.lastRequestType == 2) {
			fragment.chatList.remove(fragment.selectedPosition);
			fragment.chatAdapter.notifyDataSetChanged();
			fragment.headerRefreshCount--;
			fragment.headerSecondaryNum.setText("" + fragment.headerRefreshCount);
		}
	}
	
	@Override
	public void onStart() {
		if (fragment.getActivity() != null && fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
			fragment.progressDialog.show();
		}
	}
	
	@Override
	public void onFinish() {
		if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
        }
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onFailure(ApiResult result) {
		if (fragment.getActivity() != null && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
        }
		if (fragment.getActivity() != null) {
			ToastUtils.showError(fragment.getActivity(), result);
			fragment.noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}

}
