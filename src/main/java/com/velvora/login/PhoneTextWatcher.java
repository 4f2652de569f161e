package com.velvora.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Resets the code step when the phone number changes.
 */
class PhoneTextWatcher implements TextWatcher {

    final RegisterActivity registerActivity;

    PhoneTextWatcher(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A code requested for the earlier number no longer applies: back to SMS, code cleared,
        // countdown stopped, button enabled.
        registerActivity.useSmsCode = true;
        registerActivity.authCodeEdit.setText("");
        registerActivity.authCodeButton.setText(StringRes.reg_get_code);
        registerActivity.countdownHandler.removeMessages(111);
        registerActivity.authCodeButton.setEnabled(true);
        registerActivity.updateNextButton();
    }
}
