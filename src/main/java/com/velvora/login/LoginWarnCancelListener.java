/*
 * Listener for the login failure dialog built in LoginCallback. Its onDestroy cancels that dialog,
 * and parent holds the callback that created it.
 */
package com.velvora.login;

import com.velvora.baselib.util.NoOpCallback;
import com.velvora.login.widget.AppWarnDialog;

class LoginWarnCancelListener extends NoOpCallback {

    final LoginCallback parent;
    final AppWarnDialog dialog;

    LoginWarnCancelListener(LoginCallback parent, AppWarnDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onDestroy() {
        dialog.cancel();
    }
}
