package com.velvora.easyofflinelib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started from the splash screen; not bound.
 */
public class ConnectionService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
