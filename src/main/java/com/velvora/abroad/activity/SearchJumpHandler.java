/*
 * Opens the search results screen when a message arrives on activity.handler.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SearchJumpHandler extends Handler{

    final FindRturnActivity activity;

    SearchJumpHandler(FindRturnActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message opens SearchReturnActivity with pendingQuery, then closes this screen.
        super.handleMessage(msg);
        // 跳转
        Intent intent = new Intent(activity, SearchReturnActivity.class);
        // The query comes from static pendingQuery, so it must be set before the message is sent,
        // as SearchHistoryClickListener does. The message's what value is not checked.
        intent.putExtra("search", FindRturnActivity.pendingQuery);
        activity.startActivity(intent);
        activity.finish();
    }
};
