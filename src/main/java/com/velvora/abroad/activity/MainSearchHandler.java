/*
 * Opens SearchReturnActivity with the static pendingTag whenever a message arrives;
 * MainSearchTagClickListener posts one with a 200 ms delay.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MainSearchHandler extends Handler {

    final MainActivity activity;

    MainSearchHandler(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent(activity, SearchReturnActivity.class);
        intent.putExtra("search", MainActivity.pendingTag);
        activity.startActivity(intent);
    }
};
