/*
 * Closes TagDetailActivity when its back view is clicked, by calling finish() on the activity.
 */
package com.velvora.community;

import android.view.View;

class TagDetailBackClickListener implements View.OnClickListener {

    final TagDetailActivity activity;

    TagDetailBackClickListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
