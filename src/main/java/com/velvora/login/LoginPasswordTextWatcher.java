package com.velvora.login;

/**
 * Re-checks the login button when the password changes, the same way as for the account text.
 */
class LoginPasswordTextWatcher extends LoginEmailTextWatcher {

    LoginPasswordTextWatcher(LoginActivity activity) {
        super(activity);
    }
}
