/*
 * Click handler that cancels the given dialog, and does nothing when the fragment is detached from
 * its activity, the dialog is null, or it is not showing.
 */
package com.velvora.community;

import android.app.Dialog;
import android.view.View;

class CommunityChatDialogCancelListener implements View.OnClickListener {

	final CommunityChatFragment fragment;
	final Dialog dialog;
	
	CommunityChatDialogCancelListener(CommunityChatFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		}
	}

}
