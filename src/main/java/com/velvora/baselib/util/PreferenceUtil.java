/*
 * Reads and writes SharedPreferences values. Methods taking a prefName open that private file, or
 * the default preferences when the name is null or empty. The other methods always use the default
 * preferences. Every write commits synchronously before returning. putObject stores an object as a
 * Base64 string of its Java serialization.
 */
package com.velvora.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.parse.codec.binary.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class PreferenceUtil {
	
	public static int getInt(Context ctx, String prefName, String key, int defValue){
		SharedPreferences preferences = getPreferences(ctx, prefName);
		try{
			// A value stored under the key with another type throws ClassCastException, which is
			// caught, so the default is returned.
			if (preferences != null) defValue = preferences.getInt(key, defValue);
		}catch (ClassCastException e) {
			e.printStackTrace();
		}		
		return defValue;
	}
	
	public static String getString(Context ctx, String prefName, String key, String defValue){
		SharedPreferences preferences = getPreferences(ctx, prefName);
		try{
			if (preferences != null) defValue = preferences.getString(key, defValue);
		}catch (ClassCastException e) {
			e.printStackTrace();
		}		
		return defValue;
	}
	
	public static void putInt(Context context, String prefName, String key, int value){
		SharedPreferences preferences = getPreferences(context, prefName);
		preferences.edit().putInt(key, value).commit();
	}
	
	public static void putString(Context context, String prefName, String key, String value){
		SharedPreferences preferences = getPreferences(context, prefName);
		preferences.edit().putString(key, value).commit();
	}

	public static void removeKeys(Context context, String prefName, String[] keys) {
		// A null or empty array returns without opening the preferences.
		if(keys == null || keys.length == 0) {
			return;
		}
		SharedPreferences preferences = getPreferences(context, prefName);
       	SharedPreferences.Editor editor = preferences.edit();
		
        for(String key : keys) {
        	// Null and empty keys are skipped, and all removals go out in one commit.
        	if(!TextUtils.isEmpty(key)) {
        		editor.remove(key);
        	}
        }

		editor.commit();
	}
	
	/**
	 * Unlike getInt and getString with a prefName, a stored value of another type throws here.
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences	preferences = getDefaultPreferences(context);
		return preferences.getBoolean(key, defaultValue);
	}
	
	/**
	 * This three-argument form reads the default preferences; the four-argument getString is the
	 * one that takes a prefName.
	 */
	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences preferences = getDefaultPreferences(context);
		return preferences.getString(key, defaultValue);
	}	
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences preferences = getDefaultPreferences(context);
		preferences.edit().putBoolean(key, value).commit();
	}
	
	public static void putString(Context context, String key, String value) {
		SharedPreferences preferences = getDefaultPreferences(context);
		preferences.edit().putString(key, value).commit();
	}
	
	public static SharedPreferences getDefaultPreferences(Context context){
		return getPreferences(context, null);
	}
	
	public static SharedPreferences getPreferences(Context context, String prefName) {
		SharedPreferences preferences = null;
		// Example: prefName "user" opens the private file user, while null or "" falls back to the
		// default preferences.
		if (TextUtils.isEmpty(prefName)) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		} else {
			preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		}
		return preferences;
	}
	
	public static void putObject(Context ctx, String key, Object value) {
		SharedPreferences preferences = getDefaultPreferences(ctx);
		ByteArrayOutputStream bos =new ByteArrayOutputStream();
	    
	     try {
			ObjectOutputStream oos=new ObjectOutputStream(bos);
			// A value that is not Serializable makes writeObject throw NotSerializableException,
			// an IOException, so the catch runs and nothing is stored.
			oos.writeObject(value);
			// The bytes are Base64-encoded, and the string is built with the default charset.
			String stringBase64 =new String(Base64.encodeBase64(bos.toByteArray()));
			 preferences.edit().putString(key, stringBase64).commit();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}	
}
