/*
 * Popup dismiss handler that hides the sift fragment's emptyView whenever the popup it is
 * registered on closes.
 */
package com.velvora.community;

import android.view.View;
import android.widget.PopupWindow;

class ThematicSiftDismissListener implements PopupWindow.OnDismissListener {
	
	final ThematicSiftFragment fragment;
	
	ThematicSiftDismissListener(ThematicSiftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.emptyView.setVisibility(View.GONE);
	}
	
}
