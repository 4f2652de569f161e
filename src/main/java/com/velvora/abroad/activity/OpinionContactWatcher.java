package com.velvora.abroad.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Contact field. The contact is optional and sent as typed, so no other view depends on it.
 */
class OpinionContactWatcher implements TextWatcher {
    final OpinionBackActivity activity;

    OpinionContactWatcher(OpinionBackActivity activity) {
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
    }
}
