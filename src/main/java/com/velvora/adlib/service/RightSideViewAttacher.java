/*
 * Right side counterpart of CenterDialogViewAttacher. When shouldAdd is true and
 * EasyPageService.suppressed is false, it removes the centre dialog, adds the stored view with its
 * layout params, then calls setResume.
 */
package com.velvora.adlib.service;

import android.view.WindowManager;

import com.velvora.adlib.widget.CenterDialogAdView;
import com.velvora.adlib.widget.RightSideAdView;
import com.velvora.baselib.util.LogUtil;

/**
 * 右侧滑动视图显示回调
 *
 */
final class RightSideViewAttacher implements ViewAddCallback {

    final RightSideAdView adView;
    final WindowManager.LayoutParams layoutParams;

    RightSideViewAttacher(RightSideAdView adView, WindowManager.LayoutParams layoutParams) {
        this.adView = adView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAddRequested(boolean shouldAdd) {
        try {
            if (shouldAdd && !EasyPageService.suppressed) {
                EasyPageService.removeView(CenterDialogAdView.getInstance(EasyPageService.appContext));
                // Any exception, such as a second add of the same view, is logged and skips
                // setResume.
                EasyPageService.windowManager.addView(adView, layoutParams);
                adView.setResume();
            }
        } catch (Exception e) {
            LogUtil.logDebug("not add this view again");
        }
    }

}
