/*
 * On click, reloads TagDetailActivity's posts for its current page, passing the page number to
 * loadNews as a string.
 */
package com.velvora.community;

import android.view.View;

class TagDetailShareClickListener implements View.OnClickListener {

    final TagDetailActivity activity;

    TagDetailShareClickListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNews("" + activity.page);
    }
}
