/*
 * Cancels the given login warning dialog when its onDestroy callback fires; all other callbacks
 * keep NoOpCallback's behaviour.
 */
package com.velvora.login;

import com.velvora.baselib.util.NoOpCallback;
import com.velvora.login.widget.AppWarnDialog;

class WarnDialogCloser extends NoOpCallback {
	final WxLoginCallback loginCallback;
	final AppWarnDialog dialog;

    WarnDialogCloser(WxLoginCallback loginCallback,AppWarnDialog dialog) {
		this.loginCallback = loginCallback;
		this.dialog=dialog;
	}

	@Override
    public void onDestroy() {
		dialog.cancel();
	}
}
