/*
 * Popup dismiss handler that hides the fragment's emptyView whenever the popup it is registered on
 * closes.
 */
package com.velvora.community;

import android.view.View;
import android.widget.PopupWindow;

class CommunityChatDismissListener implements PopupWindow.OnDismissListener {

	final CommunityChatFragment fragment;
	
	CommunityChatDismissListener(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss() {
		fragment.emptyView.setVisibility(View.GONE);
	}
	
}
