/*
 * Handles the "no" choice of the logout dialog: it records the personCenter_set_logoutNo tracking
 * event, then cancels the dialog, and does nothing else.
 */
package com.velvora.abroad.activity;

import android.app.Dialog;
import android.view.View;

import com.velvora.easyofflinelib.service.EventTracker;

//取消，对话框消失
class LogoutNoListener implements View.OnClickListener {

    final SettingActivity activity;
    final Dialog dialog;
    LogoutNoListener(SettingActivity activity,Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(activity.context, "personCenter_set_logoutNo");
        dialog.cancel();
    }
}
