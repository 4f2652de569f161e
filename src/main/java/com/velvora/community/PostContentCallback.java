/*
 * Callback that, when started, returns the edited title and content to the calling activity as an
 * OK result with isFinish set to true. It then finishes that activity using the post_mess_change
 * animation for both enter and exit.
 */
package com.velvora.community;

import android.app.Activity;
import android.content.Intent;

import com.velvora.baselib.util.NoOpCallback;

class PostContentCallback extends NoOpCallback {
    final PostContentFragment fragment;

    PostContentCallback(PostContentFragment postContentFragment) {
        fragment = postContentFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing is returned or finished once the fragment has no activity.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("title", fragment.titleEdit.getText().toString());
            intent.putExtra("content", fragment.contentEdit.getText().toString());
            intent.putExtra("isFinish", true);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
            fragment.getActivity().overridePendingTransition(AnimResources.post_mess_change, AnimResources.post_mess_change);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
