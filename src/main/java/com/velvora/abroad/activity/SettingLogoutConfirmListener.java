/*
 * Confirm handler for a settings dialog: it cancels the dialog, then has SettingActivity clear its
 * cache; no logout call runs here.
 */
package com.velvora.abroad.activity;

import android.app.Dialog;
import android.view.View;

/**
 * SettingActivity
 * 点击对话框确定，清除缓存
 */

class SettingLogoutConfirmListener implements View.OnClickListener{

    final SettingActivity activity;
    final Dialog dialog;
    SettingLogoutConfirmListener(SettingActivity activity,Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.clearCache();
    }
}
