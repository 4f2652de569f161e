/*
 * Finishes OpinionBackActivity whenever a broadcast reaches it. The intent is not read, so the
 * filter the receiver is registered with alone decides which broadcasts close the screen.
 */
package com.velvora.abroad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {
    final OpinionBackActivity activity;

    FinishActivityReceiver(OpinionBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
