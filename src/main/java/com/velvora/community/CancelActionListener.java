/*
 * Closes the post-editing screen from a callback's start event. Once the fragment's activity is
 * attached, the international variant first hands back an OK result carrying the fragment's
 * sendFlag and a type extra, and every variant then finishes the activity.
 */
package com.velvora.community;

import android.app.Activity;
import android.content.Intent;

import com.velvora.baselib.util.NoOpCallback;
import com.velvora.baselib.variant.AppVariant;

class CancelActionListener extends NoOpCallback {
    final PostMessageFragment fragment;

    CancelActionListener(PostMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without an attached activity there is no result to set and nothing to finish, so the
        // whole step is skipped.
        if (fragment.getActivity() != null) {

            if (AppVariant.isAbroadApp()) {//国际版
                Intent intent = new Intent();
                intent.putExtra("is_sendMap", fragment.sendFlag);
                intent.putExtra("type", "cacel");
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            }

            fragment.getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
