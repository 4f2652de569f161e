// Stand-in for the Getui push SDK (not on Maven Central): only the members this app calls.
// The push service itself is not rebuilt; calls are logged and the client id is a locally stored UUID.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i(TAG, "initialize, clientid=" + getClientid(context));
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_manager_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", id).apply();
        }
        return id;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.i(TAG, "sendFeedbackMessage taskid=" + taskId + " messageid=" + messageId + " actionid=" + actionId);
        return false;
    }
}
