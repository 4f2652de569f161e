/*
 * A Dialog themed by the given style, whose content view is set to the given layout in the
 * constructor.
 */
package com.velvora.login.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 以指定布局和样式创建的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
