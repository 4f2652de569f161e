package com.velvora.abroad.activity;

import android.os.Handler;
import android.os.Message;

class SearchReturnHandler extends Handler{

    final SearchReturnActivity activity;

    SearchReturnHandler(SearchReturnActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs on the handler's thread after items are added. The adapter is notified of the change so it
        // redraws, then the refresh indicator stops.
        activity.adapter.notifyDataSetChanged();
        activity.finishRefresh();
    }
}
