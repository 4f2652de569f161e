/*
 * Single shared floating view for the centred ad dialog. getInstance builds it once and inflates
 * its layout into it. The close button hands the view to EasyPageService.removeView, and setResume
 * makes it visible again once it is back on the window.
 */
package com.velvora.adlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velvora.adlib.AdlibViewIds;
import com.velvora.adlib.LayoutIds;
import com.velvora.adlib.service.EasyPageService;

/**
 * 中心弹窗广告，作为 WindowManager 的悬浮 view；只有一个实例，所以 removeView 拿到的是同一个 view
 */
public class CenterDialogAdView extends FrameLayout implements View.OnClickListener {
    private static CenterDialogAdView instance;

    private CenterDialogAdView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutIds.layout_ad_center_dialog, this);
        findViewById(AdlibViewIds.iv_ad_close).setOnClickListener(this);
    }

    public static synchronized CenterDialogAdView getInstance(Context context) {
        if (instance == null) {
            // The application context stops this long-lived instance from holding on to an
            // activity.
            instance = new CenterDialogAdView(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 重新加到窗口后调用，恢复显示
     */
    public void setResume() {
        setVisibility(VISIBLE);
    }

    // 关闭按钮：从窗口移除
    @Override
    public void onClick(View v) {
        EasyPageService.removeView(this);
    }
}
