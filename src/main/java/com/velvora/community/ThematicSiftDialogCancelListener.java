/*
 * Click handler that cancels the given dialog on the sift screen, acting only while the fragment
 * is attached and the dialog is non-null and showing.
 */
package com.velvora.community;

import android.app.Dialog;
import android.view.View;

class ThematicSiftDialogCancelListener implements View.OnClickListener {

	final ThematicSiftFragment fragment;
	final Dialog dialog;
	
	ThematicSiftDialogCancelListener(ThematicSiftFragment fragment, Dialog dialog) {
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
