package com.velvora.abroad.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog; the activity reference is stored but not used here.
 */
class DialogDismissListener2 implements View.OnClickListener {
    final NextPersonalInfoActivity activity;
    final Dialog dialog;

    DialogDismissListener2(NextPersonalInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
