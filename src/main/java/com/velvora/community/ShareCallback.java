/*
 * Turns the outcome of an upload into a message with what 1, sent to the fragment through
 * UIHandler. On success arg1 is 1 and obj holds the result string; on error arg1 is 2 and there is
 * no payload.
 */
package com.velvora.community;

import android.os.Message;

import com.velvora.community.callback.UploadCallback;
import com.mob.tools.utils.UIHandler;

class ShareCallback implements UploadCallback {
    final PostMessageFragment fragment;

    ShareCallback(PostMessageFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResult(String result) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 1;
        msg.obj = result;
        UIHandler.sendMessage(msg, fragment);
    }

    @Override
    public void onError() {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 2;
        UIHandler.sendMessage(msg, fragment);
    }
}
