/*
 * Returns the text after the last platform separator, for example "a/b.txt" gives "b.txt" on
 * Android. Null, empty or separator-free input comes back unchanged.
 */
package com.velvora.abroad.tracking;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {


	public FileUtils() {
	}

	public static String getFileName(String fileOrPath){
		String fileName = fileOrPath;
		if (!TextUtils.isEmpty(fileOrPath)){
			int index = fileOrPath.lastIndexOf(File.separator);
			if ( index != -1){
				fileName = fileOrPath.substring(index+1);
			}
		}
		return fileName;
	}
	
}
