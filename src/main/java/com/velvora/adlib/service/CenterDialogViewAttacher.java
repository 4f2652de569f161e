/*
 * Attaches the centre dialog ad to EasyPageService.windowManager when asked and the service is not
 * suppressed. It first removes the right side ad, so this path never shows the two together.
 */
package com.velvora.adlib.service;

import android.view.WindowManager;

import com.velvora.adlib.widget.CenterDialogAdView;
import com.velvora.adlib.widget.RightSideAdView;
import com.velvora.baselib.util.LogUtil;

/**
 * 中心位置弹窗显示回调
 *
 */
final class CenterDialogViewAttacher implements ViewAddCallback {

    final CenterDialogAdView centerDialogView;
    final WindowManager.LayoutParams layoutParams;

    CenterDialogViewAttacher(CenterDialogAdView centerDialogView, WindowManager.LayoutParams layoutParams) {
        this.centerDialogView = centerDialogView;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAddRequested(boolean shouldAdd) {
        try {
            if (shouldAdd && !EasyPageService.suppressed) {
                EasyPageService.removeView
                        (RightSideAdView.getInstance(EasyPageService.appContext));
                // Adding a view that is already attached throws; the catch logs it and setResume
                // is skipped.
                EasyPageService.windowManager.addView(centerDialogView, layoutParams);
                centerDialogView.setResume();
            }
        } catch (Exception e) {
            LogUtil.logDebug("not add this view again");
        }
    }

}
