/*
 * Shows and hides a modal loading spinner: show creates an indeterminate, non-cancelable
 * ProgressDialog with fixed text and keeps it for dismiss.
 */
package com.velvora.abroad.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    Context context;
    private ProgressDialog progressDialog;

    public ProgressDialogHelper(Context context) {
        this.context = context;
    }

    public Dialog show() {
       progressDialog = ProgressDialog.show(context, null,"Lumo努力为你加载中...",true,false);
      return progressDialog;
    }

    /**
     * Relies on show having run first, since it reads the dialog that show stored.
     */
    public void dismiss() {
        if (progressDialog.isShowing())
           progressDialog.cancel();

    }
}
