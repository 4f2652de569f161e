/*
 * Reads and writes the ad_info table through the shared AdDatabaseHelper singleton. Each method
 * fetches a database handle and keeps it in the instance field, and close() closes whichever
 * handle was fetched last. The methods are synchronized per DAO instance.
 */
package com.velvora.adlib.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvora.adlib.database.AdDatabaseHelper;
import com.velvora.adlib.model.AdInfo;

public class AdInfoDao {
    private SQLiteDatabase database;
    private static AdDatabaseHelper dbHelper;

    public AdInfoDao(Context ctx) {
	    dbHelper = AdDatabaseHelper.getInstance(ctx);
    }

    /**
     * Removes the num rows with the smallest _id, which AUTOINCREMENT makes the earliest inserted;
     * with num 3 and ids 1 to 10 it deletes 1, 2 and 3. num is concatenated into the SQL text.
     */
    public synchronized void deleteOldest(int num) {
        database = dbHelper.getWritableDatabase();
        String sql = "delete from ad_info where _id in (select _id from ad_info order by _id limit 0,"
                + num + ")";
        database.execSQL(sql);
    }

    public synchronized int count() {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from ad_info", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns an open cursor over every column in table order, with _id first; the caller must
     * close it.
     */
    public synchronized Cursor queryAll() {
        database = dbHelper.getReadableDatabase();
        Cursor queryCursor = database.rawQuery("select * from ad_info",
                null);

        return queryCursor;
    }

    public synchronized void close() {
	    if (database != null) {
		    database.close();
	    }
    }

    /**
     * Binds the eleven fields in the order the column list names them; the database assigns _id,
     * and temp1 and temp2 stay null.
     */
    public synchronized void insert(AdInfo adInfo) {
        database = dbHelper.getWritableDatabase();
        database.execSQL(
                "insert into ad_info (ad_id,title,page_code,position_code,start_time, end_time, display_duration, jump_url, jump_page, jump_params, image_url) "
                        + "values(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{adInfo.ad_id, adInfo.title, adInfo.page_code,
                        adInfo.position_code, adInfo.start_time,
                        adInfo.end_time, adInfo.display_duration,
                        adInfo.jump_url, adInfo.jump_page, adInfo.jump_params,
                        adInfo.image_url});
    }
}
