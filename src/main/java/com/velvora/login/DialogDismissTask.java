/*
 * Callback whose onDestroy dismisses the AppWarnDialog it was given; the other callbacks are
 * inherited from NoOpCallback unchanged.
 */
package com.velvora.login;

import com.velvora.baselib.util.NoOpCallback;
import com.velvora.login.widget.AppWarnDialog;

/**
 * 弹框关闭任务.
 */
class DialogDismissTask extends NoOpCallback{

	final AppWarnDialog dialog;

	final RegisterCallback outer;
	
	DialogDismissTask(RegisterCallback outer, AppWarnDialog dialog){
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onDestroy() {
		this.dialog.dismiss();
	}
}
