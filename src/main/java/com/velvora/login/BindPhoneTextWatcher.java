package com.velvora.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Resets the code step when the phone number changes.
 */
class BindPhoneTextWatcher implements TextWatcher {

    final ForceBundlePhoneActivity bindPhoneActivity;

    BindPhoneTextWatcher(ForceBundlePhoneActivity activity) {
        this.bindPhoneActivity = activity;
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
        // countdown stopped.
        bindPhoneActivity.smsCodeMode = true;
        bindPhoneActivity.codeInput.setText("");
        bindPhoneActivity.getCodeButton.setText(StringRes.reg_get_code);
        bindPhoneActivity.timerHandler.removeMessages(111);
        bindPhoneActivity.updateButtonsEnabled();
        bindPhoneActivity.updateGetCodeButtonColor(true);
    }
}
