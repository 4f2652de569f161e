/*
 * Resets the code step of the forgotten-password screen whenever the watched text changes. Only
 * afterTextChanged acts. It sets smsMode again so the next phone-code success toasts, empties the
 * code field, relabels and re-enables the get-code button, and cancels any pending countdown tick.
 * It then asks the activity to refresh the next button.
 */
package com.velvora.login;

import android.text.Editable;
import android.text.TextWatcher;

class ForgetPassTextWatcher implements TextWatcher {

    final ForgetPassActivity forgetPassActivity;

    ForgetPassTextWatcher(ForgetPassActivity activity) {
        this.forgetPassActivity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        forgetPassActivity.smsMode = true;
        forgetPassActivity.codeInput.setText("");
        forgetPassActivity.getCodeButton.setText(StringRes.reg_get_code);
        // Dropping the queued 111 stops the countdown; without it, the next tick would overwrite
        // the fresh label.
        forgetPassActivity.timerHandler.removeMessages(111);
        forgetPassActivity.getCodeButton.setEnabled(true);
        forgetPassActivity.updateNextButton();
    }
}
