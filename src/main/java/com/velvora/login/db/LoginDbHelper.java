/*
 * Opens login.db at schema version 1 and, when the database is first created, builds the user_info
 * table with a unique index on uid.
 */
package com.velvora.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDbHelper extends SQLiteOpenHelper {
	private static LoginDbHelper instance = null;

	public LoginDbHelper(Context context) {
		super(context, "login.db", null, 1);
	}

	/**
	 * Only the first call's context builds the helper; later calls return that same instance,
	 * whatever context they pass.
	 */
	public synchronized static LoginDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LoginDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS user_info "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "uid VARCHAR(30),nick_name VARCHAR(30),mobile VARCHAR(50),"
				+ "email VARCHAR(50),sex VARCHAR(10),head_url VARCHAR(50),"
				+ "login_key VARCHAR(50),islogin INTEGER,"
				+ "temp1 VARCHAR(50),temp2 VARCHAR(50));");
		db.execSQL("CREATE UNIQUE INDEX user_index ON user_info (uid);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
