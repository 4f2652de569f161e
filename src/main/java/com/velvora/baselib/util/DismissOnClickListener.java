/*
 * Click listener that cancels the dialog it was given, as used by the warning dialog's confirm
 * button.
 */
package com.velvora.baselib.util;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框确定按钮事件
 *
 */
final class DismissOnClickListener implements View.OnClickListener {
    final Dialog dialog ;
    
    DismissOnClickListener(Dialog dialog)
    {
    	this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
    	dialog.cancel();
	}
    
}
