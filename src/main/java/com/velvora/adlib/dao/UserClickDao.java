/*
 * Records which ads the current user has clicked, in user_click_info. The user id is looked up
 * from UserInfo on each call through the stored context, so rows are written and matched against
 * whichever user is current at that moment.
 */
package com.velvora.adlib.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvora.adlib.database.AdDatabaseHelper;
import com.velvora.baselib.model.UserInfo;
import com.velvora.baselib.util.LogUtil;

public class UserClickDao {
    private SQLiteDatabase database;
    private static AdDatabaseHelper dbHelper;
    private Context context;

    public UserClickDao(Context ctx) {
        dbHelper = AdDatabaseHelper.getInstance(ctx);
        context = ctx;
    }

    public synchronized void insert(String adId) {
        database = dbHelper.getWritableDatabase();
        database.execSQL(
                "insert into user_click_info (ad_id,user_id) "
                        + "values(?,?)",
                new Object[]{adId, UserInfo.getInstance(context).userId});
    }

    /**
     * Returns true when at least one row matches both the ad id and the user, so a duplicate
     * insert still gives true. Any query exception is logged and yields false, and the cursor is
     * closed in every case.
     */
    public synchronized boolean hasClicked(String adId) {
        boolean flag = false;
        database = dbHelper.getReadableDatabase();
        String sql = "select ad_id from user_click_info where ad_id = ? and user_id = ?";
        Cursor queryCursor = null;
        try {
            queryCursor = database.rawQuery(sql,
                new String[]{adId, String.valueOf(UserInfo.getInstance(context).userId)});
            if (queryCursor.getCount() > 0) {
                flag = true;
            }
        } catch (Exception e) {
            LogUtil.logDebug("db exception");
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }

        return flag;
    }

}
