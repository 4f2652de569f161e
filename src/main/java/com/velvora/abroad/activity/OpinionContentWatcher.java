package com.velvora.abroad.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Feedback text field: the submit button is enabled only while some content is entered.
 */
class OpinionContentWatcher implements TextWatcher {
    final OpinionBackActivity activity;

    OpinionContentWatcher(OpinionBackActivity activity) {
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
        this.activity.submitButton.setEnabled(s.length() > 0);
    }
}
