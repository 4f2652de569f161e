/*
 * Handler for the post detail screen's comment input. Message 2222 switches the input to reply
 * mode with a hint built from the nickname in msg.obj. Message 3333 focuses the input and opens
 * the keyboard, and message 1111 or any other code changes nothing.
 */
package com.velvora.community;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class PostDetailHandler extends Handler {
    final PostDetailFragment fragment;

    PostDetailHandler(PostDetailFragment postDetailFragment) {
        fragment = postDetailFragment;
    }

    /**
     * 得到消息,更新界面
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1111) {
            if (msg.what == 2222) {
                String nickName = (String) msg.obj;
                fragment.isTopLevelComment = false;
                fragment.inputEditText.setHint("回复" + nickName + ":");
            } else if (msg.what == 3333) {// 键盘弹出消息
                // With no input method manager, the whole step, including the focus request, is
                // skipped.
                if (fragment.inputMethodManager != null) {
                    fragment.isCommentsLoaded = true;
                    fragment.inputEditText.requestFocus();
                    fragment.inputEditText.setFocusableInTouchMode(true);
                    fragment.inputMethodManager.showSoftInput(fragment.inputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }
}
