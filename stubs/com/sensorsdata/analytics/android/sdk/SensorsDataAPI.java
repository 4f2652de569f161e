// Stand-in for the SensorsData analytics SDK (analytics service, not served): it calls no address and
// sends nothing; it keeps the distinct id and super properties and logs each event it is asked to track.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static SensorsDataAPI instance;

    public enum DebugMode {
        DEBUG_OFF,
        DEBUG_AND_TRACK
    }

    private final DebugMode debugMode;
    private final JSONObject superProperties = new JSONObject();
    private String distinctId;

    private SensorsDataAPI(DebugMode debugMode) {
        this.debugMode = debugMode;
    }

    /** Sets up the instance; the URLs are only logged, nothing is sent to them. */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverURL,
            String configureURL, DebugMode debugMode) {
        if (instance == null) {
            instance = new SensorsDataAPI(debugMode);
            Log.i(TAG, "set up, mode " + debugMode + ", server " + serverURL + ", config " + configureURL);
        }
        return instance;
    }

    /** The instance set up before, or null (with a log) if none was, as the real SDK. */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        if (instance == null) {
            Log.e(TAG, "sharedInstance(context, serverURL, configureURL, debugMode) must be called first");
        }
        return instance;
    }

    public void registerSuperProperties(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext();) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
            Log.i(TAG, "registerSuperProperties " + properties);
        } catch (JSONException e) {
            Log.e(TAG, "registerSuperProperties", e);
        }
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
        Log.i(TAG, "identify " + distinctId);
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track [" + debugMode + "] " + eventName + " distinct_id=" + distinctId + " properties="
                + properties + " super=" + superProperties);
    }
}
