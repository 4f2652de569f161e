/*
 * On each global layout it infers whether the soft keyboard is open from how much shorter the
 * content layout is than the root view. It then updates the fragment's keyboard flag, the stored
 * height and the input bar to match.
 */
package com.velvora.community;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.velvora.baselib.util.LogUtil;

class PostDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PostDetailFragment fragment;

    PostDetailLayoutListener(PostDetailFragment postDetailFragment) {
        fragment = postDetailFragment;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = fragment.contentLayout.getRootView().getHeight() - fragment.contentLayout.getHeight();

        // A gap over 100 px counts as open: a 1920 root over a 1200 layout stores 720 in
        // pendingState, which onKeyboardChanged uses to scroll the list.
        if (heightDiff > 100) {
            fragment.pendingState = heightDiff;
            LogUtil.logDebug("弹出键盘" + fragment.pendingState);
            fragment.isCommentsLoaded = true;
            fragment.showCommentInput(true);

        } else {
            fragment.isCommentsLoaded = false;
            if (TextUtils.isEmpty(fragment.inputEditText.getText().toString())) {
                fragment.showCommentInput(false);
                LogUtil.logDebug("无键盘，无内容");
                // With the keyboard closed and no text, the input goes back to a top-level comment
                // and its default hint.
                fragment.isTopLevelComment = true;
                fragment.inputEditText.setHint("我也说一句");
            } else {
                fragment.showCommentInput(true);
                LogUtil.logDebug("无键盘，有内容");
            }
        }
    }
}
