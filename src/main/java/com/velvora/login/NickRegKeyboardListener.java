/*
 * Shows the activity's logo when the keyboard state is 0 and hides it when the state is 1; any
 * other state leaves the logo as it is.
 */
package com.velvora.login;

import android.view.View;

import com.velvora.login.widget.LinearLayoutView;

class NickRegKeyboardListener implements LinearLayoutView.KeyBordStateListener {
	final NickRegActivity activity;

    NickRegKeyboardListener(NickRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void stateChange(int state) {
		// 根据键盘状态显示或隐藏 logo
		switch (state) {
		case 0:
			activity.logoImage.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.logoImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
