/*
 * Starts a search from MainActivity's search box when the keyboard's send action fires and a
 * network is available. The text goes into the static pendingTag, is reported to both tracking
 * services, and is passed to SearchReturnActivity under the "search" extra. MainActivity is not
 * finished, so it stays beneath the results.
 */
package com.velvora.abroad.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvora.abroad.tracking.SensorsTracker;
import com.velvora.baselib.util.NetworkUtil;
import com.velvora.baselib.util.ToastUtils;
import com.velvora.easyofflinelib.service.EventTracker;

import java.util.HashMap;
import java.util.Map;

class MainSearchEditorListener implements TextView.OnEditorActionListener {

    final MainActivity activity;

    MainSearchEditorListener(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // isConsumed stays false when there is no network and for other IME actions, letting the
        // default handling run.
        boolean isConsumed = false;
        if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtils.show(activity.getApplicationContext(), "网络不可用！");
        } else if (actionId == EditorInfo.IME_ACTION_SEND) {
            MainActivity.pendingTag = activity.searchEdit.getText().toString();
            EventTracker.track(MainActivity.contextRef, "universities_home_search");
            Map<String, String> value = new HashMap<String, String>();
            if (MainActivity.pendingTag == null) {
                MainActivity.pendingTag = "";
            }
            // Tracking receives the query text, or an empty string when pendingTag is null.
            SensorsTracker.trackEvent(MainActivity.contextRef, "home_home_search", MainActivity.pendingTag);
            Intent intent = new Intent(MainActivity.contextRef, SearchReturnActivity.class);
            intent.putExtra("search", MainActivity.pendingTag);
            activity.startActivity(intent);
            isConsumed = true;
        }
        return isConsumed;
    }
};
