/*
 * Finishes RankingListActivity on any click; the view is not checked.
 */
package com.velvora.abroad.activity;

import android.view.View;

class RankingListBackClickListener implements View.OnClickListener {
    final RankingListActivity activity;

    RankingListBackClickListener(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
