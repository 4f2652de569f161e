/*
 * Finishes SchoolChooseActivity on any click; the view is not checked.
 */
package com.velvora.abroad.activity;

import android.view.View;

class SchoolChooseBackClickListener implements View.OnClickListener {
    final SchoolChooseActivity activity;

    SchoolChooseBackClickListener(SchoolChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
