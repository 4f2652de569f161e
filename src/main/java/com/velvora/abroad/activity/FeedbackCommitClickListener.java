/*
 * Handles the feedback submit tap. It records the commit event, then calls submitFeedback on
 * OpinionBackActivity only when NetworkUtil reports a network, and otherwise shows the no-network
 * toast.
 */
package com.velvora.abroad.activity;

import android.view.View;

import com.velvora.abroad.R;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.easyofflinelib.service.EventTracker;

class FeedbackCommitClickListener implements View.OnClickListener {
    final OpinionBackActivity activity;

    FeedbackCommitClickListener(OpinionBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the network check, so offline taps are counted too.
        EventTracker.onEvent(this.activity.context, "personCenter_feedBack_commit");
        if(NetworkUtil.isNetworkAvailable(this.activity.context)) {
            this.activity.submitFeedback();
        } else {
            ToastUtils.showToast(this.activity.context, this.activity.getResources().getString( R.string.no_network));
        }
    }
}
