/*
 * Finishes CommunitynormActivity on any click; the clicked view is not checked, so each view given
 * this listener closes the screen.
 */
package com.velvora.abroad.activity;

import android.view.View;

class CommunityBackClickListener implements View.OnClickListener {
    final CommunitynormActivity activity;

    CommunityBackClickListener(CommunitynormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
