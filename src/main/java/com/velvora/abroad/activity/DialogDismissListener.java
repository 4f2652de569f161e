/*
 * Click listener bound at construction to one Dialog, so any click on the view it is attached to
 * dismisses that dialog.
 */
package com.velvora.abroad.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

  final MyPersonalInfoActivity activity;
  final Dialog dialog;

  DialogDismissListener(MyPersonalInfoActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

}
