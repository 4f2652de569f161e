/*
 * Stores ad clicks in the ad_click_info table; EasyPageService.reportClick inserts here when no
 * network is available.
 */
package com.velvora.adlib.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvora.adlib.database.AdDatabaseHelper;
import com.velvora.adlib.model.AdClickInfo;

public class ClickInfoDao {
    private SQLiteDatabase database;
    private static AdDatabaseHelper dbHelper;

    public ClickInfoDao(Context ctx) {
        dbHelper = AdDatabaseHelper.getInstance(ctx);
    }


    /**
     * Returns an open cursor over all stored clicks, with _id first; the caller closes it.
     */
    public synchronized Cursor queryAll() {
        database = dbHelper.getReadableDatabase();
        Cursor queryCursor = database.rawQuery("select * from ad_click_info",
                null);

        return queryCursor;
    }

    /**
     * Deletes every stored click with this ad id, not just one row.
     */
    public synchronized void deleteByAdId(String id) {
        database = dbHelper.getWritableDatabase();
        String sql = "delete from ad_click_info where ad_id = ?";
        database.execSQL(sql, new Object[]{id});
    }

    /**
     * Writes the five click fields in column order; _id comes from AUTOINCREMENT.
     */
    public synchronized void insert(AdClickInfo adInfo) {
        database = dbHelper.getWritableDatabase();
        database.execSQL(
                "insert into ad_click_info (ad_id,page,position,click_time,user_id) "
                        + "values(?,?,?,?,?)",
                new Object[]{adInfo.ad_id, adInfo.page, adInfo.position,
                        adInfo.click_time, adInfo.user_id});
    }

}
