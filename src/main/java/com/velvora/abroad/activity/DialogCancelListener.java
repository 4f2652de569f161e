/*
 * Click handler that cancels the one dialog passed in at construction, so a button inside that
 * dialog can dismiss it.
 */
package com.velvora.abroad.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 取消对话框
 */
class DialogCancelListener implements View.OnClickListener {

    final SettingActivity activity;
    final Dialog dialog;
    DialogCancelListener(SettingActivity activity,Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {

        dialog.cancel();
    }
}
