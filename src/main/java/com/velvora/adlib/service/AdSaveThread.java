/*
 * Clears dbLoaded, then writes EasyPageService.fetchedAds into adInfoDao, which must already
 * exist. It then calls deleteOldest with the row count read before the inserts (for example 5 when
 * the table held five rows) and sends message 24.
 */
package com.velvora.adlib.service;

import com.velvora.adlib.model.AdInfo;

public class AdSaveThread extends Thread {

    @Override
    public void run() {
        EasyPageService.dbLoaded = false;

        if (EasyPageService.fetchedAds == null) {
            return;
        }

        int oldCount = EasyPageService.adInfoDao.count();

        for (int i = 0; i < EasyPageService.fetchedAds.size(); i++) {
            // Stopping returns before deleteOldest and message 24, leaving old and new rows side
            // by side.
            if (EasyPageService.stopped) {
                return;
            }

            AdInfo adInfo = EasyPageService.fetchedAds.get(i);
            EasyPageService.adInfoDao.insert(adInfo);
        }

        EasyPageService.adInfoDao.deleteOldest(oldCount);
        EasyPageService.handler.sendEmptyMessage(24);
    }
}
