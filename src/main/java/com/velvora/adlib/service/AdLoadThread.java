/*
 * Rebuilds EasyPageService.allAds from the ad table on a worker thread, then sends message 20 to
 * EasyPageService.handler. The DAO is created from appContext on first use.
 */
package com.velvora.adlib.service;

import android.database.Cursor;

import com.velvora.adlib.dao.AdInfoDao;
import com.velvora.adlib.model.AdInfo;
import com.velvora.baselib.util.LogUtil;

class AdLoadThread extends Thread {

    @Override
    public void run() {
        if (EasyPageService.adInfoDao == null) {
            EasyPageService.adInfoDao = new AdInfoDao(EasyPageService.appContext);
        }
        Cursor cursor = EasyPageService.adInfoDao.queryAll();
        // Cleared first so that repeated loads do not append the same rows twice.
        EasyPageService.allAds.clear();
        while (cursor.moveToNext() && !EasyPageService.stopped) {
            AdInfo adInfo = new AdInfo();
            adInfo.ad_id = cursor.getString(1);
            adInfo.title = cursor.getString(2);
            adInfo.page_code = cursor.getString(3);
            adInfo.position_code = cursor.getString(4);
            adInfo.start_time = cursor.getString(5);
            adInfo.end_time = cursor.getString(6);
            adInfo.display_duration = cursor.getString(7);
            adInfo.jump_url = cursor.getString(8);
            adInfo.jump_page = cursor.getString(9);
            adInfo.jump_params = cursor.getString(10);
            adInfo.image_url = cursor.getString(11);

            EasyPageService.allAds.add(adInfo);
        }
        // Sent even when the table is empty or a stop cut the loop short, so the handler may see a
        // partial list.
        EasyPageService.handler.sendEmptyMessage(20);

        try {
            cursor.close();
        } catch (Exception e) {
            LogUtil.logDebug("db close exception.");
        }
    }
}
