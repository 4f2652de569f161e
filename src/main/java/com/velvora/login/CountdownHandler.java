package com.velvora.login;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the registration countdown. Each tick re-posts itself one second later until
 * countdownSeconds reaches -1; then the button offers a voice code.
 */
class CountdownHandler extends Handler {

    final RegisterActivity registerActivity;

    CountdownHandler(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    // 111: countdown tick for the "get code" button
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                registerActivity.authCodeButton.setText(registerActivity.countdownSeconds + "s 获取语音验证码");
                registerActivity.countdownSeconds--;
                if (registerActivity.countdownSeconds == -1) {
                    registerActivity.countdownHandler.removeMessages(111);
                    registerActivity.authCodeButton.setEnabled(true);
                    registerActivity.authCodeButton.setText(StringRes.reg_get_voice_code);
                } else {
                    registerActivity.countdownHandler.sendEmptyMessageDelayed(111, 1000L);
                }
                break;

            default:
                break;
        }
    }
}
