/*
 * Handles the update-now button: cancels the dialog if it is showing, then asks UpdateManager to
 * start the download with the message it was built with.
 */
package com.velvora.abroad.update;

import android.app.Dialog;
import android.view.View;

import com.velvora.abroad.bean.UpdateMsg;

/**
 * 马上更新
 */
class YesClickListener implements View.OnClickListener {

    final UpdateManager manager;
    final Dialog dialog;
    final UpdateMsg updateMsg;

    YesClickListener(UpdateManager manager, Dialog dialog, UpdateMsg updateMsg) {
        this.manager = manager;
        this.dialog = dialog;
        this.updateMsg = updateMsg;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // Called whether or not the dialog was still open.
        manager.startDownload(updateMsg);
    }
}
