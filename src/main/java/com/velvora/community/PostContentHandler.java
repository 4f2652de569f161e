/*
 * Handler that, on message 4, opens the soft keyboard for the title field when clickType is 1 and
 * for the content field for any other clickType; other messages are ignored.
 */
package com.velvora.community;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class PostContentHandler extends Handler {
    final PostContentFragment fragment;

    PostContentHandler(PostContentFragment postContentFragment) {
        fragment = postContentFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {

            if (fragment.clickType == 1) {
                fragment.inputMethodManager.showSoftInput(fragment.titleEdit, 0);
            } else {
                fragment.inputMethodManager.showSoftInput(fragment.contentEdit, 0);
            }
        }
    }
}
