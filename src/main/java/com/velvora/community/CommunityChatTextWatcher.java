/*
 * Text watcher on the chat input that enables the send button only for non-empty text and keeps
 * input mode and showExitConfirm on while text exists. When the text is cleared, input mode stays
 * on only if isBusy is set, which the layout listener does while the keyboard is up.
 */
package com.velvora.community;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CommunityChatTextWatcher implements TextWatcher {

	final CommunityChatFragment fragment;
	
	CommunityChatTextWatcher(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s.toString())) {
			fragment.sendButton.setEnabled(false);
			if (!fragment.isBusy) {
				fragment.showExitConfirm = false;
				fragment.setInputMode(false);
			} else {
				fragment.showExitConfirm = true;
				fragment.setInputMode(true);
			}
		} else {
			fragment.showExitConfirm = true;
			fragment.sendButton.setEnabled(true);
			fragment.setInputMode(true);
		}
	}

}
