package com.velvora.baselib.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the activities that are alive, pushed in onCreate and removed in onDestroy.
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final Stack<Activity> activities = new Stack<Activity>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
