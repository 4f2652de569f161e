/*
 * Reads and writes logged-in user rows in the user_info table through the shared LoginDbHelper.
 * Each method opens the database, runs its statement or query and closes it again. Reads map
 * columns by position, and is_certified is kept in the temp1 column. The login callbacks call
 * isUserExists before choosing updateUser or insertUser, because uid is unique.
 */
package com.velvora.login.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvora.baselib.model.UserInfo;
import com.velvora.login.db.LoginDbHelper;
import com.velvora.login.model.UserDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 登录用户信息的本地数据管理
 * 
 */
public class UserDao {
	/**
	 * Static, so every UserDao shares one helper; each constructor reassigns it, but getInstance
	 * returns the same singleton.
	 */
	private static LoginDbHelper dbHelper;
	private SQLiteDatabase database;
	private final Context context;

	public UserDao(Context context) {
		dbHelper = LoginDbHelper.getInstance(context);
		this.context = context;
	}

	public synchronized List<UserDetail> getAllUsers() {
		database = dbHelper.getReadableDatabase();
		List<UserDetail> list = new ArrayList<UserDetail>();
		Cursor cursor = null;
		try {
			// The query runs inside a transaction; endTransaction in the finally block ends it
			// whether or not mapping a row fails.
			database.beginTransaction();
			cursor = database.rawQuery("select * from user_info", null);
			// Column indexes follow the CREATE TABLE order: 0 is _id, 1 to 8 are uid through
			// islogin, and 9 is temp1, read back as is_certified.
			while (cursor.moveToNext()) {
				UserDetail user = new UserDetail();
				user.uid = cursor.getString(1);
				user.nick_name = cursor.getString(2);
				user.mobile = cursor.getString(3);
				user.email = cursor.getString(4);
				user.sex = cursor.getString(5);
				user.head_url = cursor.getString(6);
				user.login_key = cursor.getString(7);
				user.islogin = cursor.getInt(8);
				user.is_certified = cursor.getString(9);
				list.add(user);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			cursor.close();
			database.close();
		}
		return list;
	}

    /**
     * Returns the row with islogin 1 of the app's session user (baselib UserInfo): a logout that
     * only ended the session (a server's is_login:false) leaves rows behind. When there is none it
     * returns an empty UserDetail, never null.
     */
    public synchronized UserDetail getLoginUser() {
        // 0 without a session, which no row's uid is
        String sessionUid = String.valueOf(UserInfo.getInstance(context).userId);
        database = dbHelper.getReadableDatabase();
        UserDetail user = new UserDetail();
        // getAllUsers opens and closes the database itself, so the scan runs over the returned
        // list.
        List<UserDetail> users = getAllUsers();
        for (int i = 0; i < users.size(); i++) {
            UserDetail tempUser = users.get(i);
            if (tempUser.islogin == 1 && sessionUid.equals(tempUser.uid)) {
                user = tempUser;
                break;
            } 
        }
        return user;
    }
	
	public synchronized boolean isUserExists(String uid) {
		database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"select * from user_info where uid=?", new String[] { uid });
		// moveToNext is true only when at least one row matches, and the unique index allows at
		// most one.
		boolean ret = cursor.moveToNext();
		cursor.close();
		database.close();
		return ret;
	}

	public synchronized void clearUsers() {
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from user_info");
		database.close();
	}

	public synchronized void updateUser(UserDetail user) {
		database = dbHelper.getWritableDatabase();

		// Values follow the placeholder order, with uid last for the where clause; an unknown uid
		// updates no row.
		Object[] obj = new Object[] { user.nick_name, user.mobile, user.email,
				user.sex, user.head_url, user.login_key, user.islogin,
				user.is_certified, user.uid };

		database.execSQL(
				"update user_info set nick_name=?,mobile=?,email=?,sex=?,head_url=?,login_key=?,islogin=?,temp1=? where uid=?",
				obj);
		database.close();
	}

	public synchronized void insertUser(UserDetail user) {
		database = dbHelper.getWritableDatabase();
		// Because of the unique index on uid, inserting an existing uid fails with SQLException,
		// so callers check isUserExists first.
		Object[] obj = new Object[] { user.uid, user.nick_name, user.mobile,
				user.email, user.sex, user.head_url, user.login_key,
				user.islogin, user.is_certified };
		database.execSQL(
				"insert into user_info (uid,nick_name,mobile,email,sex,head_url,login_key,islogin,temp1) values(?,?,?,?,?,?,?,?,?)",
						obj);
		database.close();
	}
}
