/*
 * Owns the ad SQLite file and creates its three tables: ad_info for ads, ad_click_info for clicks
 * stored while offline, and user_click_info for per-user clicks. Every DAO shares the one helper
 * that getInstance returns.
 */
package com.velvora.adlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabaseHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "toelfzj_ad.db";
    static final int version = 1;
    private static AdDatabaseHelper instance = null;

    private AdDatabaseHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized AdDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AdDatabaseHelper(context);
		}
		return instance;
	}

    // 该函数是在第一次创建的时候执行，实际上是第一次得到SQLiteDatabase对象的时候才执行
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("创建了！！！！");
         // The column order here fixes the cursor indexes that EasyPageService.loadAdsFromDb
         // reads, with _id at 0 through image_url at 11; adding a column before image_url would
         // shift them. The DAOs never write temp1 or temp2.
         String sql1 = "CREATE TABLE IF NOT EXISTS "
         + "ad_info ( "
         + "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "
         + "ad_id  VARCHAR(20), "
         + "title  VARCHAR(50), "
         + "page_code  VARCHAR(30), "
         + "position_code  VARCHAR(20), "
         + "start_time  VARCHAR(20), "
         + "end_time  VARCHAR(20), "
         + "display_duration  VARCHAR(20), "
         + "jump_url  VARCHAR(50), "
         + "jump_page  VARCHAR(50), "
         + "jump_params  VARCHAR(50), "
         + "image_url  VARCHAR(50), "
         + "temp1  VARCHAR(30), "
         + "temp2  VARCHAR(30)); ";
         db.execSQL(sql1);
         
		// IF NOT EXISTS lets onCreate run over a file that already holds these tables without
		// failing.
		String sql3 = "CREATE TABLE IF NOT EXISTS "
		+ "ad_click_info ( "
		+ "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ "ad_id  VARCHAR(20), "
		+ "page  VARCHAR(50), "
		+ "position  VARCHAR(30), " 
		+ "click_time  VARCHAR(20), "
		+ "user_id  VARCHAR(20), " 
		+ "temp1  VARCHAR(30), " 
		+ "temp2  VARCHAR(30)); ";

		db.execSQL(sql3);
		
		String sql4 = "CREATE TABLE IF NOT EXISTS "
		+ "user_click_info ( "
		+ "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ "ad_id  VARCHAR(20), "
		+ "user_id  VARCHAR(20), " 
		+ "temp1  VARCHAR(30), " 
		+ "temp2  VARCHAR(30)); ";

		db.execSQL(sql4);
    }

    // 该函数在数据库版本更新的时候调用
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
