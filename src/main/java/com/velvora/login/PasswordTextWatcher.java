/*
 * Sets sureButton's enabled state from the new password's length after each edit of
 * ResetPassActivity's field.
 */
package com.velvora.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the sure button once the new password has at least 6 characters.
 */
class PasswordTextWatcher implements TextWatcher {

    final ResetPassActivity resetPassActivity;

    PasswordTextWatcher(ResetPassActivity activity) {
        this.resetPassActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: 5 characters leave the button disabled and 6 enable it. Deleting back to 5
        // disables it again, because every edit sets the state anew.
        resetPassActivity.sureButton.setEnabled(s.length() >= 6);
    }
}
