/*
 * Handles the ignore button: when the dialog is showing, it sets the PrefsStore update flag and
 * cancels without downloading, and UpdateCallback reads that flag to skip later prompts when mode
 * is 0.
 */
package com.velvora.abroad.update;

import android.app.Dialog;
import android.view.View;

import com.velvora.abroad.prefs.PrefsStore;

/**
 * 忽略
 */
class IgnoreClickListener implements View.OnClickListener {

    final UpdateManager manager;
    final Dialog dialog;

    IgnoreClickListener(UpdateManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            PrefsStore.getInstance().setUpdate(true);
            dialog.cancel();
        }
    }
}
