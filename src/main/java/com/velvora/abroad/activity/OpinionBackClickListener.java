/*
 * Finishes OpinionBackActivity on any click, whichever view carries this listener.
 */
package com.velvora.abroad.activity;

import android.view.View;

class OpinionBackClickListener implements View.OnClickListener {
    final OpinionBackActivity activity;

    OpinionBackClickListener(OpinionBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
