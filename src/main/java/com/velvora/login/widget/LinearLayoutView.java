/*
 * Reports soft keyboard changes from this layout's height. Each size change after the first
 * compares the new height with the old one on a later main-thread pass. It tells the listener 1
 * when the view shrank by more than KEYBORD_MIN_HEIGHT and 0 when it grew by more than that;
 * smaller changes report nothing.
 */
package com.velvora.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：高度随软键盘变化时通知键盘状态（需 adjustResize）
 */
public class LinearLayoutView extends LinearLayout {

    /**
     * 键盘状态监听，0 键盘隐藏，1 键盘显示
     */
    public interface KeyBordStateListener {
        void stateChange(int state);
    }

    /** 高度变化超过该值才算键盘弹出或收起 */
    private static final int KEYBORD_MIN_HEIGHT = 100;

    private KeyBordStateListener keyBordStateListener;

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        this.keyBordStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, final int h, int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局 oldh 为 0，不算键盘变化
        if (oldh == 0 || keyBordStateListener == null) {
            return;
        }
        // 布局过程中不改子控件可见性，放到下一轮
        post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the listener can be cleared between posting and running.
                if (keyBordStateListener == null) {
                    return;
                }
                // Example: going from 470 to 270 is a 200 pixel drop, so 1 is reported; going from
                // 470 to 420 reports nothing.
                if (oldh - h > KEYBORD_MIN_HEIGHT) {
                    keyBordStateListener.stateChange(1);
                } else if (h - oldh > KEYBORD_MIN_HEIGHT) {
                    keyBordStateListener.stateChange(0);
                }
            }
        });
    }
}
