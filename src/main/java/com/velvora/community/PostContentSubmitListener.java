/*
 * Click listener for the complete button. It hides the keyboard, returns the title and content
 * text to the calling activity as an OK result and finishes the activity with the post_mess_change
 * animation.
 */
package com.velvora.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PostContentSubmitListener implements View.OnClickListener {
    final PostContentFragment fragment;

    PostContentSubmitListener(PostContentFragment postContentFragment) {
        fragment = postContentFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.completeButton.getWindowToken(), 0);
        Intent intent = new Intent();
        intent.putExtra("title", fragment.titleEdit.getText().toString());
        intent.putExtra("content", fragment.contentEdit.getText().toString());
        // Unlike PostContentCallback it adds no isFinish extra, so the caller receives only title
        // and content.
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(AnimResources.post_mess_change, AnimResources.post_mess_change);
    }
}
