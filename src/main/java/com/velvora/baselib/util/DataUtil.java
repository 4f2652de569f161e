/*
 * Static helpers that check lists and numeric strings, and that pick one of sixteen avatar
 * drawables from a numeric user code.
 */
package com.velvora.baselib.util;

import com.velvora.baselib.DrawableResourceIds;

import java.util.List;
import java.util.regex.Pattern;

public class DataUtil {
	
	public static boolean isEmpty(List list){
		// Null and empty lists both count as empty.
		if(list == null || list.size() == 0)
			return true;
		return false;
	}
	
	/**
	 * 正则表达式：验证数字
	 */
	public static boolean isNumeric(String str) {
		// Matches an optional sign followed by one or more digits: "+12" and "-7" match, while "",
		// "1.5" and " 3" do not; the string must not be null.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
		return pattern.matcher(str).matches();
	}
	
	/**
	 * 根据userCode取模，然后分别显示对应的头像
	 * @param userCode 用户code
	 * @return 返回头像资源id
	 */
	public static int getHeadResource(String userCode){
		// head_1 is the fallback when userCode does not parse as a long.
		int resourceId = DrawableResourceIds.head_1;
		try {
			long code = Long.parseLong(userCode);
			// The remainder picks the avatar: "37" gives 37 % 16 = 5, so case 6 and head_6; a
			// negative code gives a negative remainder that matches no case, which leaves head_1.
			int rem = (int)(code % 16);
			switch (rem + 1) {
				case 1: resourceId = DrawableResourceIds.head_1; break;
				case 2: resourceId = DrawableResourceIds.head_2; break;
				case 3: resourceId = DrawableResourceIds.head_3; break;
				case 4: resourceId = DrawableResourceIds.head_4; break;
				case 5: resourceId = DrawableResourceIds.head_5; break;
				case 6: resourceId = DrawableResourceIds.head_6; break;
				case 7: resourceId = DrawableResourceIds.head_7; break;
				case 8: resourceId = DrawableResourceIds.head_8; break;
				case 9: resourceId = DrawableResourceIds.head_9; break;
				case 10: resourceId = DrawableResourceIds.head_10; break;
				case 11: resourceId = DrawableResourceIds.head_11; break;
				case 12: resourceId = DrawableResourceIds.head_12; break;
				case 13: resourceId = DrawableResourceIds.head_13; break;
				case 14: resourceId = DrawableResourceIds.head_14; break;
				case 15: resourceId = DrawableResourceIds.head_15; break;
				case 16: resourceId = DrawableResourceIds.head_16; break;
			}
		} catch (Exception e) {

		}
		return resourceId;
	}
}
