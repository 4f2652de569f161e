/*
 * Background thread that replays stored clicks. It reads every row of EasyPageService.clickDao,
 * rebuilds an AdClickInfo from columns 1 to 5, and resends it through reportClick with false. It
 * stops early once EasyPageService.stopped is set.
 */
package com.velvora.adlib.service;

import android.database.Cursor;

import com.velvora.adlib.model.AdClickInfo;
import com.velvora.baselib.util.LogUtil;

class AdClickLoadThread extends Thread {

    final EasyPageService service;

    AdClickLoadThread(EasyPageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Cursor cursor = EasyPageService.clickDao.queryAll();
        while (cursor.moveToNext() && !EasyPageService.stopped) {
            AdClickInfo info = new AdClickInfo();
            // Column 0 is skipped; columns 1 to 5 must stay in this order: ad id, page, position,
            // time, user.
            info.ad_id = cursor.getString(1);
            info.page = cursor.getString(2);
            info.position = cursor.getString(3);
            info.click_time = cursor.getString(4);
            info.user_id = cursor.getString(5);

            if (!"true".equals(info.is_upload)) {
                EasyPageService.reportClick(info, false);
            }
        }
        try {
            cursor.close();
        } catch (Exception e) {
            LogUtil.logDebug("db close error");
        }
    }
}
