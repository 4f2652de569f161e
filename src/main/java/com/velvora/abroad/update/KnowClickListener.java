/*
 * Handles the acknowledge button: cancels the dialog if it is showing, then always asks
 * UpdateManager to start the download, just as YesClickListener does.
 */
package com.velvora.abroad.update;

import android.app.Dialog;
import android.view.View;

import com.velvora.abroad.bean.UpdateMsg;

/**
 * 我知道了
 */
class KnowClickListener implements View.OnClickListener {

    final UpdateManager manager;
    final Dialog dialog;
    final UpdateMsg updateMsg;

    KnowClickListener(UpdateManager manager, Dialog dialog, UpdateMsg updateMsg) {
        this.manager = manager;
        this.dialog = dialog;
        this.updateMsg = updateMsg;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // Runs even when the dialog was already closed.
        manager.startDownload(updateMsg);
    }
}
