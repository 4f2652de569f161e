/*
 * Popup dismiss handler that hides the fragment's emptyView2 whenever the popup it is registered
 * on closes.
 */
package com.velvora.community;

import android.view.View;
import android.widget.PopupWindow;

class CommunityChatPopupDismissListener implements PopupWindow.OnDismissListener {

	final CommunityChatFragment fragment;
	
	CommunityChatPopupDismissListener(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss() {
		fragment.emptyView2.setVisibility(View.GONE);
	}
	
}
