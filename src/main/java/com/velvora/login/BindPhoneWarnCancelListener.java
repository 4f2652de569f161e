/*
 * Listener for the error dialog raised by BindPhoneCodeCallback. Its onDestroy cancels that
 * dialog, and parent keeps the callback that created it.
 */
package com.velvora.login;

import com.velvora.baselib.util.NoOpCallback;
import com.velvora.login.widget.AppWarnDialog;

class BindPhoneWarnCancelListener extends NoOpCallback {

    final BindPhoneCodeCallback parent;
    final AppWarnDialog dialog;

    BindPhoneWarnCancelListener(BindPhoneCodeCallback parent, AppWarnDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onDestroy() {
        dialog.cancel();
    }
}
