/*
 * Sets the fragment's background alpha back to fully opaque (1) when the popup it listens to is
 * dismissed, undoing any dimming.
 */
package com.velvora.abroad.fragment;

import android.widget.PopupWindow;

class MeDataDismissListener implements PopupWindow.OnDismissListener {

    final MeDataFragment fragment;

    MeDataDismissListener(MeDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {

        fragment.setBackgroundAlpha(1f);

    }
}
