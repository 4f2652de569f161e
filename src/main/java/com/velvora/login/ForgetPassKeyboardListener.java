/*
 * Hides the logo on the forgotten-password screen while the soft keyboard is up and shows it again
 * when the keyboard goes down, reacting to state codes from LinearLayoutView's keyboard listener.
 */
package com.velvora.login;

import android.view.View;

import com.velvora.login.widget.LinearLayoutView;

class ForgetPassKeyboardListener implements LinearLayoutView.KeyBordStateListener {

    final ForgetPassActivity forgetPassActivity;

    ForgetPassKeyboardListener(ForgetPassActivity activity) {
        this.forgetPassActivity = activity;
    }

    // 0: keyboard hidden, 1: keyboard shown
    @Override
    public void stateChange(int type) {
        // Any code other than the two handled leaves the logo as it is.
        switch (type) {
            case 0:
                forgetPassActivity.logoImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                forgetPassActivity.logoImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
