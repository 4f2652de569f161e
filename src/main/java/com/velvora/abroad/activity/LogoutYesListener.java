/*
 * Carries out a confirmed logout in a fixed order: it closes the dialog, records the tracking
 * event, calls AccountHelper.onLogout with the activity context, then has
 * SettingActivity.requestLogout send the request.
 */
package com.velvora.abroad.activity;

import android.app.Dialog;
import android.view.View;

import com.velvora.abroad.tracking.AccountHelper;
import com.velvora.easyofflinelib.service.EventTracker;

/**
 * 确定，退出
 */
class LogoutYesListener implements View.OnClickListener {

    final SettingActivity activity;
    final Dialog dialog;

    LogoutYesListener(SettingActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        EventTracker.onEvent(activity.context, "personCenter_set_logoutYes");
        AccountHelper.onLogout(activity.context);
        activity.requestLogout();
    }
}
