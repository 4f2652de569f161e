/*
 * Listens for LinearLayoutView's keyboard state, hiding the registration screen's logo while the
 * keyboard shows and showing it again once it hides.
 */
package com.velvora.login;

import android.view.View;

import com.velvora.login.widget.LinearLayoutView;

class KeyboardStateListener implements LinearLayoutView.KeyBordStateListener {

    final RegisterActivity registerActivity;

    KeyboardStateListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    // 0: keyboard hidden, 1: keyboard shown
    @Override
    public void stateChange(int type) {
        // Any other type leaves the logo as it was.
        switch (type) {
            case 0:
                registerActivity.logoView.setVisibility(View.VISIBLE);
                break;
            case 1:
                registerActivity.logoView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
