/*
 * Holds no state and checks nothing: the context, event id and map go to MobclickAgent.onEvent
 * unchanged, so any validation of them is umeng's. track takes no parameter map, while trackEvent
 * accepts either form.
 */
package com.velvora.easyofflinelib.service;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Analytics events, handed on to umeng. The other names are the same two calls.
 */
public class EventTracker {

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		MobclickAgent.onEvent(context, eventId, params);
	}

	public static void onEventWithParams(Context context, String eventId, Map<String, String> params) {
		onEvent(context, eventId, params);
	}

	public static void track(Context context, String eventId) {
		onEvent(context, eventId);
	}

	public static void trackEvent(Context context, String eventId) {
		onEvent(context, eventId);
	}

	public static void trackEvent(Context context, String eventId, Map<String, String> params) {
		onEvent(context, eventId, params);
	}
}
