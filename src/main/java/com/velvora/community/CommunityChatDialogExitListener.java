/*
 * Click handler that cancels the given dialog and then finishes the host activity; both happen
 * only while the fragment is attached and the dialog is showing, otherwise the click is ignored.
 */
package com.velvora.community;

import android.app.Dialog;
import android.view.View;

class CommunityChatDialogExitListener implements View.OnClickListener {

	final CommunityChatFragment fragment;
	final Dialog dialog;
	
	CommunityChatDialogExitListener(CommunityChatFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
				fragment.getActivity().finish();
			}
		}
	}

}
