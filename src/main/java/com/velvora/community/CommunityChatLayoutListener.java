/*
 * Watches layout passes of the chat content to infer whether the soft keyboard is up, and sets the
 * fragment's isBusy, showExitConfirm, emptyView and input mode to match. The isBusy value set here
 * is what the text watcher reads when the input becomes empty.
 */
package com.velvora.community;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velvora.baselib.util.LogUtil;

class CommunityChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CommunityChatFragment fragment;
	
	CommunityChatLayoutListener(CommunityChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onGlobalLayout() {
		int total = fragment.contentLayout.getRootView().getHeight() - fragment.contentLayout.getHeight();
        // A height gap over 100 px counts as the keyboard being open; for example, a root of 1920
        // and content of 1100 give 820, while a gap of 60 takes the else branch.
        if (total > 100) {
            fragment.totalItems = total;
            LogUtil.logDebug("弹出键盘" + fragment.totalItems);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.isBusy = true;
            fragment.showExitConfirm = true;
            fragment.setInputMode(true);
        } else {
            fragment.isBusy = false;
            String temp = fragment.inputEdit.getText().toString();
            fragment.emptyView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(temp)) {
                fragment.showExitConfirm = false;
                fragment.setInputMode(false);
                fragment.inputEdit.setHint("我要发言！");
            } else {
                fragment.showExitConfirm = true;
                fragment.setInputMode(true);
            }
        }
	}
	
}
