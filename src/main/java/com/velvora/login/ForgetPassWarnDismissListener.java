/*
 * Listener for the warning dialog raised by ForgetPassVerifyCallback. Its onDestroy dismisses that
 * dialog rather than cancelling it, and parent keeps the creating callback.
 */
package com.velvora.login;

import com.velvora.baselib.util.NoOpCallback;
import com.velvora.login.widget.AppWarnDialog;

class ForgetPassWarnDismissListener extends NoOpCallback {

    final ForgetPassVerifyCallback parent;
    final AppWarnDialog dialog;

    ForgetPassWarnDismissListener(ForgetPassVerifyCallback parent, AppWarnDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onDestroy() {
        dialog.dismiss();
    }
}
