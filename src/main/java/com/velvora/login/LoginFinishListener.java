/*
 * Finishes the login flow once a result arrives: it closes the loading dialog, returns RESULT_OK
 * and finishes LoginActivity. When type is 1, it also opens ForceBundlePhoneActivity with no
 * transition animation, so the user moves straight on to binding a phone.
 */
package com.velvora.login;

import android.app.Activity;
import android.content.Intent;

import com.velvora.baselib.util.MessageUtils;
import com.velvora.login.ui.ContactResultListener;

class LoginFinishListener implements ContactResultListener {


    final LoginActivity loginActivity;

    LoginFinishListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onResult(int type) {
        MessageUtils.dismissLoadingDialog();
        loginActivity.setResult(Activity.RESULT_OK);
        loginActivity.finish();
        if (type == 1) {
            Intent intent = new Intent(loginActivity, ForceBundlePhoneActivity.class);
            loginActivity.startActivity(intent);
            loginActivity.overridePendingTransition(0, 0);
        }
    }
}
