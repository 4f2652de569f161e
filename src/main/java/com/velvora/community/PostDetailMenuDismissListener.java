/*
 * Hides the fragment's emptyView when the popup menu this listener is set on is dismissed,
 * whatever caused the dismissal.
 */
package com.velvora.community;

import android.view.View;
import android.widget.PopupWindow;

class PostDetailMenuDismissListener implements PopupWindow.OnDismissListener {
    final PostDetailFragment fragment;

    PostDetailMenuDismissListener(PostDetailFragment postDetailFragment) {
        fragment = postDetailFragment;
    }

    @Override
    public void onDismiss() {
        fragment.emptyView.setVisibility(View.GONE);
    }
}
