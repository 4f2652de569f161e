/*
 * Updates the comment bar after each edit of the input text. The send button is enabled only while
 * there is text, and the expanded input is shown whenever there is text or isCommentsLoaded is
 * true.
 */
package com.velvora.community;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入框监听器
 */
class PostDetailInputWatcher implements TextWatcher {
    final PostDetailFragment fragment;

    PostDetailInputWatcher(PostDetailFragment postDetailFragment) {
        fragment = postDetailFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputString = s.toString();

        if (TextUtils.isEmpty(inputString)) {
            fragment.sendButton.setEnabled(false);
            // Empty text with isCommentsLoaded false is the only case that collapses the input.
            if (!fragment.isCommentsLoaded) {//无键盘，无内容
                fragment.showCommentInput(false);
            } else {//有键盘，无内容
                fragment.showCommentInput(true);
            }

        } else {
            fragment.sendButton.setEnabled(true);
            fragment.showCommentInput(true);
        }
    }
}
