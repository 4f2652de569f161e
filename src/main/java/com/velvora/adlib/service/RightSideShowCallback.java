/*
 * Mirrors the centre dialog callback for the right-side ad. When the slot is available and
 * overlays are not suppressed, it removes the centre dialog, adds the right-side view and resumes
 * it. An addView failure, such as the view already being attached, is logged and dropped.
 */
package com.velvora.adlib.service;

import android.view.WindowManager;

import com.velvora.adlib.widget.CenterDialogAdView;
import com.velvora.adlib.widget.RightSideAdView;
import com.velvora.baselib.util.LogUtil;

final class RightSideShowCallback implements ViewAddCallback {
	final RightSideAdView rightSideView;
	final WindowManager.LayoutParams layoutParams;

	RightSideShowCallback(RightSideAdView rightSideView, WindowManager.LayoutParams layoutParams) {
		this.rightSideView = rightSideView;
		this.layoutParams = layoutParams;
	}

	@Override
	public void onAddRequested(boolean avaiable) {
		try {
			if (avaiable && !EasyPageService.suppressed) {
				EasyPageService.removeView(CenterDialogAdView.getInstance(EasyPageService.appContext));
				EasyPageService.windowManager.addView(rightSideView, layoutParams);
				rightSideView.setResume();
			}
		} catch (Exception e) {
			LogUtil.logDebug("not add this view again");
		}
	}
}
