/*
 * Downloads an app update package and opens the installer on it. onCreate prepares the HTTP client
 * and an ongoing, non-clearable notification with a progress bar. onStart takes the UpdateMsg from
 * the "update" extra and downloads its URL into a time-stamped file in the app's files folder,
 * passing itself to DownloadCallback. openApk starts the installer on a content URI, and onDestroy
 * removes the notification and cancels the download.
 */
package com.velvora.abroad.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.velvora.abroad.R;
import com.velvora.abroad.bean.UpdateMsg;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;

public class UpdateCompleteService extends Service{

	private HttpUtils httpUtils;
	/**
	 * Shared with DownloadCallback so notify and cancel always target the same notification.
	 */
	int notificationId = 1;
	NotificationManager notificationManager;
	Notification notification;
	private HttpHandler downloadHandler;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base implementation calls onStart, where the download begins; dropping this call
		// would skip it.
		super.onStartCommand(intent, flags, startId);
		// Not restarted after the system kills it: a restart would bring no intent, so no update to fetch.
		return START_NOT_STICKY;
	}

	@Override
	public void onStart(final Intent intent, int startId) {
		super.onStart(intent, startId);
		final UpdateMsg msg = (UpdateMsg) intent.getSerializableExtra("update");
		// The app's own folder: no other app can swap the package before it is installed.
		String target = getFilesDir().getPath()+"/"+System.currentTimeMillis()+"_EasyApp_velvora.apk";
		RequestParams requestParams = new RequestParams();
		// Asks for an uncompressed body so the bytes written are the package itself.
		requestParams.addHeader("Accept-Encoding","identity");
		downloadHandler = httpUtils.download(msg.data.update.url,
				target,
				requestParams,
				true, // 目标文件存在时接着未完成的部分继续下载
				true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new DownloadCallback(this));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		httpUtils = new HttpUtils();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.mipmap.ic_launcher, getString(R.string.app_name), System.currentTimeMillis());
        // 常驻通知栏，不可清除
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		// DownloadCallback later rewrites this same view's progress bar and text.
		RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.notification_down_update);
		contentView.setProgressBar(R.id.n_progress, 100, 0, false);
		notification.contentView=contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationManager.cancel(notificationId);
		downloadHandler.cancel();
	}

	public void openApk(Uri path) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Lets the installer read the content URI; NEW_TASK is needed when starting an activity
		// from a service.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(path, "application/vnd.android.package-archive");
		startActivity(intent);

	}

}
