/*
 * Runs the once-per-second countdown on the forgotten-password get-code button. It starts when
 * ForgetPassCodeCallback sets countdownSeconds to 60 and posts message 111. Each tick writes the
 * label and schedules the next tick until the count passes zero.
 */
package com.velvora.login;

import android.os.Handler;
import android.os.Message;

class ForgetPassTimerHandler extends Handler {

    final ForgetPassActivity forgetPassActivity;

    ForgetPassTimerHandler(ForgetPassActivity activity) {
        this.forgetPassActivity = activity;
    }

    // 111: countdown tick for the "get code" button
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                // codeType 1 and any other value get different label suffixes; the count comes
                // first, so a count of 60 gives a label beginning "60s".
                if (forgetPassActivity.codeType==1){
                    forgetPassActivity. getCodeButton.setText(forgetPassActivity.  countdownSeconds + "s 重新获取验证码");
                }else {
                    forgetPassActivity. getCodeButton.setText(forgetPassActivity.  countdownSeconds + "s 获取语音验证码");
                }
                forgetPassActivity. countdownSeconds--;
                // Stops once the tick that showed 0 has run, which is 61 ticks from 60. The button
                // is then enabled and gets the get-code label for codeType 1 or the voice-code
                // label otherwise.
                if (forgetPassActivity.countdownSeconds==-1){
                    forgetPassActivity.timerHandler.removeMessages(111);
                    forgetPassActivity.getCodeButton.setEnabled(true);
                    if (forgetPassActivity.codeType==1){
                        forgetPassActivity.getCodeButton.setText(StringRes.reg_get_code);
                    }else {
                        forgetPassActivity.getCodeButton.setText(StringRes.reg_get_voice_code);
                    }

                }else {
                    forgetPassActivity.timerHandler.sendEmptyMessageDelayed(111, 1000L);
                }

                break;

            default:
                break;
        }
    }
}
