/*
 * Hides the fragment's emptyView whenever the popup this listener is set on closes, as the share
 * panel's cancel and blank clicks also do.
 */
package com.velvora.community;

import android.view.View;
import android.widget.PopupWindow;

class PostDetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final PostDetailFragment fragment;

    PostDetailPopupDismissListener(PostDetailFragment postDetailFragment) {
        fragment = postDetailFragment;
    }

    @Override
    public void onDismiss() {
        fragment.emptyView.setVisibility(View.GONE);
    }
}
