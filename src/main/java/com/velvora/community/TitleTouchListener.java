/*
 * Sends any touch on the title or content field to a separate editing screen. On a finger down it
 * starts that screen for request code 1 with the current title and content. It sets clickType to 1
 * for the title field and 2 for any other view.
 */
package com.velvora.community;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class TitleTouchListener implements View.OnTouchListener {
    final PostMessageFragment fragment;

    TitleTouchListener(PostMessageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intent intent;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intent = BaseFragmentActivity.createIntent(fragment.context,
                        LayoutRes.fragment_postcontent);
                intent.putExtra("title", fragment.titleEdit.getText()
                        .toString());
                intent.putExtra("content", fragment.contentEdit.getText()
                        .toString());
                if (v.getId() == IdRes.et_post_title) {
                    intent.putExtra("clickType", 1);
                } else {
                    intent.putExtra("clickType", 2);
                }

                fragment.startActivityForResult(intent, 1);
                fragment.getActivity().overridePendingTransition(AnimResources.post_mess_change, AnimResources.post_mess_change);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched field still receives it.
        return false;
    }
}
