package com.velvora.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the error mark of the code field and re-checks the buttons when the code changes.
 */
class BindCodeTextWatcher implements TextWatcher {

    final ForceBundlePhoneActivity bindPhoneActivity;

    BindCodeTextWatcher(ForceBundlePhoneActivity activity) {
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
        bindPhoneActivity.inputCodeLayout.setBackgroundResource(DrawableRes.bundle_phone_input_bg);
        bindPhoneActivity.updateButtonsEnabled();
    }
}
