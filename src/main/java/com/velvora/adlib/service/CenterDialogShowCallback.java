/*
 * Adds the centre dialog ad to the window when an add request reports the slot as available and
 * overlays are not suppressed. The right-side ad is removed first, so the two overlays replace
 * each other. An addView failure, such as the view already being attached, is logged and ignored.
 */
package com.velvora.adlib.service;

import android.view.WindowManager;

import com.velvora.adlib.widget.CenterDialogAdView;
import com.velvora.adlib.widget.RightSideAdView;
import com.velvora.baselib.util.LogUtil;

final class CenterDialogShowCallback implements ViewAddCallback {
	final CenterDialogAdView centerDialogView;
	final WindowManager.LayoutParams layoutParams;

	CenterDialogShowCallback(CenterDialogAdView centerDialogView, WindowManager.LayoutParams layoutParams) {
		this.centerDialogView = centerDialogView;
		this.layoutParams = layoutParams;
	}

	@Override
	public void onAddRequested(boolean avaiable) {
		try {
			if (avaiable && !EasyPageService.suppressed) {
				EasyPageService.removeView(RightSideAdView.getInstance(EasyPageService.appContext));
				EasyPageService.windowManager.addView(centerDialogView, layoutParams);
				centerDialogView.setResume();
			}
		} catch (Exception e) {
			LogUtil.logDebug("not add this view again");
		}
	}
}
