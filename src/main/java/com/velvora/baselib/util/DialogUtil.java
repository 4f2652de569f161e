/*
 * Builds two kinds of dialog and throttles repeated clicks. The progress dialog is returned
 * unshown, for the caller to show. The warning dialog is shown at once and is closed through
 * DismissOnClickListener on its button. isFastClick keeps one timestamp that every caller in the
 * process shares.
 */
package com.velvora.baselib.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvora.baselib.IdResourceIds;
import com.velvora.baselib.LayoutResourceIds;
import com.velvora.baselib.StringRes;
import com.velvora.baselib.StyleRes;

/**
 * 描述：创建对话框的工具类
 * 
 */
public class DialogUtil {
	
	public static ProgressDialog createProgressDialog(Context context){
		ProgressDialog dialog = new ProgressDialog(context);
        // Back can cancel it, but touches outside the dialog cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(context.getResources().getString(StringRes.refresh_dialog_content));
        return dialog;
	}
	
	
	/**
	 * 描述：弹出错误提示框
	 * @param context
	 * @param contentId
	 */
	public static void showWarnDialog(Context context, int contentId){
		
		View loginDialogView = LayoutInflater.from(context).inflate(LayoutResourceIds.layout_rob_warn_dialog, null);
		Dialog dialog = new Dialog(context, StyleRes.customDialog);
		dialog.setCanceledOnTouchOutside(false);//点击外部不关闭dialog
		
		
		dialog.setContentView(loginDialogView);
		dialog.show();
		
		//接收传入过来的值
		TextView contentTv = (TextView) loginDialogView.findViewById(IdResourceIds.tv_content);
		// contentId is a string resource id, which the TextView resolves.
		contentTv.setText(contentId);
		
		LinearLayout layout1 = (LinearLayout) loginDialogView.findViewById(IdResourceIds.ll_layout1);
		LinearLayout layout2 = (LinearLayout) loginDialogView.findViewById(IdResourceIds.ll_layout2);
		layout1.setVisibility(View.GONE);
		layout2.setVisibility(View.VISIBLE);
		
		TextView knowBtn = (TextView) loginDialogView.findViewById(IdResourceIds.btn_know);
		knowBtn.setText(StringRes.confirm);
		knowBtn.setOnClickListener(new DismissOnClickListener(dialog));
		
		
	}
	
	/**
	 * Time of the last click that was let through, shared by all callers; it starts at zero, so
	 * the first call is never fast.
	 */
	private static long lastClickTime;  
    /**
     * 连续点击
     */
    public static synchronized boolean isFastClick() {  
        long time = System.currentTimeMillis();
        // The window counts from the last accepted click, since a fast click does not move it:
        // clicks at 0, 300 and 600 ms give false, true, false.
        if (time - lastClickTime < 500) {  
            return true;  
        }  
        lastClickTime = time;  
        return false;  
    } 
	
}
