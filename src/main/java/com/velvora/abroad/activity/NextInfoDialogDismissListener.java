/*
 * Dismisses the one dialog passed to its constructor on any click, leaving
 * NextPersonalInfoActivity open.
 */
package com.velvora.abroad.activity;

import android.app.Dialog;
import android.view.View;

class NextInfoDialogDismissListener implements View.OnClickListener {
    final NextPersonalInfoActivity activity;
    final Dialog dialog;

    NextInfoDialogDismissListener(NextPersonalInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
