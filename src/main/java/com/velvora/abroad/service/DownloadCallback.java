/*
 * Turns xUtils download callbacks into updates of UpdateCompleteService's progress notification
 * and ends the service. It reads and writes the service's package-private notificationManager,
 * notificationId and notification, so the service's onCreate must have built them before a
 * download starts. On failure the notification is removed. On success the file is turned into a
 * content URI and handed to the installer. Both paths then stop the service.
 */
package com.velvora.abroad.service;

import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.velvora.abroad.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
    final UpdateCompleteService service;

    DownloadCallback(UpdateCompleteService updateCompleteService) {
        super();
        this.service = updateCompleteService;
    }

    @Override
    public void onStart() {
        // Shows the 0% notification built in the service's onCreate.
        service.notificationManager.notify(service.notificationId,service.notification);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        service.notificationManager.cancel(service.notificationId);
        service.stopSelf();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        RemoteViews contentView= service.notification.contentView;
        // Multiplying before dividing keeps integer precision: current 512, total 2048 gives
        // 51200/2048 = 25.
        contentView.setProgressBar(R.id.n_progress, 100, (int)(current*100/total),false);
        contentView.setTextViewText(R.id.n_text, service.getString(R.string.app_name)+"   "+(int)(current*100/total)+"%");
        service.notification.contentView=contentView;
        service.notificationManager.notify(service.notificationId,service.notification);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        service.notificationManager.cancel(service.notificationId);
        // The authority must match a declared FileProvider covering the download folder, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri= FileProvider.getUriForFile(service, service.getPackageName() + ".fileprovider", responseInfo.result);
        service.openApk(uri);
        service.stopSelf();
    }
}
