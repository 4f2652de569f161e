/*
 * Drives the forced phone-binding screen on its handler thread, switching on the message code. The
 * codes cover a once-per-second countdown on the get-code button, the success animation followed
 * by closing, and re-enabling the bind button after a rejection or failure. BindPhoneCodeCallback
 * starts the countdown, and BindPhoneSaveCallback sends the bind outcomes. The success case
 * schedules the close message itself.
 */
package com.velvora.login;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class BindPhoneHandler extends Handler {
    final ForceBundlePhoneActivity bindPhoneActivity;

    BindPhoneHandler(ForceBundlePhoneActivity activity) {
        this.bindPhoneActivity = activity;
    }

    // 111: countdown tick, 222: close, 333: bound successfully, 444: binding rejected, 555: request failed
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 111:
                // The label is written before the decrement, so with countdownSeconds at 60 this
                // tick shows 60 and leaves 59.
                bindPhoneActivity.getCodeButton.setText("已发送 " + bindPhoneActivity.countdownSeconds + "”");
                bindPhoneActivity.updateGetCodeButtonColor(false);
                bindPhoneActivity.countdownSeconds--;
                // Reaching -1 means the tick that showed 0 has just run: starting from 60, that is
                // 61 ticks, about 61 seconds, before the button is enabled and relabelled.
                if (bindPhoneActivity.countdownSeconds == -1) {
                    bindPhoneActivity.timerHandler.removeMessages(111);
                    bindPhoneActivity.getCodeButton.setEnabled(true);
                    bindPhoneActivity.getCodeButton.setText(StringRes.reg_get_voice_code);
                    bindPhoneActivity.updateGetCodeButtonColor(true);

                } else {
                    bindPhoneActivity.timerHandler.sendEmptyMessageDelayed(111, 1000L);
                }
                break;

            case 222:
               bindPhoneActivity.finish();
                // Zero for both animation resources suppresses the exit transition.
                bindPhoneActivity.overridePendingTransition(0, 0);
                break;
            case 333:
                bindPhoneActivity.bundleOkLayout.setVisibility(View.VISIBLE);
                bindPhoneActivity.startBundleLayout.setVisibility(View.GONE);
                ((AnimationDrawable) bindPhoneActivity.okImage.getDrawable()).start();
                // Closes the screen 1.1 s after the success layout appears, giving the animation
                // time to play.
                bindPhoneActivity.timerHandler.sendEmptyMessageDelayed(222, 1100L);
                break;
            case 444:
                // Marks the code field with the error background and lets the user press bind
                // again.
                bindPhoneActivity.inputCodeLayout.setBackgroundResource(DrawableRes.bundle_phone_input_error_bg);
                bindPhoneActivity.bundleButton.setEnabled(true);
                break;
            case 555:
                bindPhoneActivity.bundleButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
