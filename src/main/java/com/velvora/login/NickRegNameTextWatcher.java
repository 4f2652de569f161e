/*
 * After each edit of the nickname text, calls activity.updateRegisterButton().
 * NickRegPasswordTextWatcher makes the same call, so an edit in either field re-checks the
 * register button.
 */
package com.velvora.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the register button when the nickname changes.
 */
class NickRegNameTextWatcher implements TextWatcher {

    final NickRegActivity activity;

    NickRegNameTextWatcher(NickRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateRegisterButton();
    }
}
