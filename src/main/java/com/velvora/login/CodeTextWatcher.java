/*
 * After each edit of the watched text, calls registerActivity.updateNextButton(), which decides
 * the next button's state. The other two TextWatcher callbacks are empty, so only the finished
 * edit counts.
 */
package com.velvora.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the next button when the code changes.
 */
class CodeTextWatcher implements TextWatcher {

    final RegisterActivity registerActivity;

    CodeTextWatcher(RegisterActivity activity) {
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
        registerActivity.updateNextButton();
    }
}
