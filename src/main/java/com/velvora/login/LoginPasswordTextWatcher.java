package com.velvora.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the login button when the password changes.
 */
class LoginPasswordTextWatcher implements TextWatcher {

    final LoginActivity loginActivity;

    LoginPasswordTextWatcher(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        loginActivity.updateSubmitButton();
    }
}
