/*
 * Single shared floating view for the right-side ad, inflated once from the application context;
 * it wires no close button, and setResume only makes it visible again.
 */
package com.velvora.adlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velvora.adlib.LayoutIds;

/**
 * 右侧广告，作为 WindowManager 的悬浮 view；只有一个实例，所以 removeView 拿到的是同一个 view
 */
public class RightSideAdView extends FrameLayout {
    private static RightSideAdView instance;

    private RightSideAdView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutIds.layout_ad_right_side, this);
    }

    public static synchronized RightSideAdView getInstance(Context context) {
        if (instance == null) {
            // Application context, because the instance outlives any activity.
            instance = new RightSideAdView(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 重新加到窗口后调用，恢复显示
     */
    public void setResume() {
        setVisibility(VISIBLE);
    }
}
