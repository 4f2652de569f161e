/*
 * Hides the mask behind the share popup once the popup is dismissed, undoing the VISIBLE set in
 * ShareHelper.show.
 */
package com.velvora.abroad.tracking;

import android.view.View;
import android.widget.PopupWindow;

class ShareDismissListener implements PopupWindow.OnDismissListener {
	
	final ShareHelper helper;
	
	ShareDismissListener(ShareHelper shareHelper) {
		this.helper = shareHelper;
	}

	@Override
	public void onDismiss() {
		// 当对话框消失时,遮罩消失
		helper.maskView.setVisibility(View.GONE);
		
	}

}
