/*
 * Text helpers for display. isNumeric accepts an optional sign followed by digits. formatCount
 * shortens large counts to whole 万 units. wrapColored wraps text in an HTML font tag whose color
 * string comes from resources and depends on the night_style preference.
 */
package com.velvora.community.util;

import android.content.Context;
import android.text.TextUtils;

import com.velvora.baselib.util.PreferenceUtil;
import com.velvora.community.CommunityStrings;

import java.util.regex.Pattern;

public class TextHelper {


    /**
     * 判断是否数字
     */
    public static boolean isNumeric(String value) {

        // The pattern is compiled on every call; a null value makes matcher throw.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");

        return pattern.matcher(value).matches();

    }

    public static String formatCount(String count) {
        String formatted = "";
        if (TextUtils.isEmpty(count)) {
            formatted = "";
        } else if (isNumeric(count)) {
            // A value that passes the regex but does not fit in an int, such as eleven digits,
            // makes parseInt throw.
            int num = Integer.parseInt(count);
            // Integer division truncates: "25800" gives 25800 / 10000 = 2, so the output is "2万".
            // Negative values are always below 10000 and are returned unchanged.
            formatted = num >= 10000 ? (num / 10000 + "万") : count;
        } else {
            formatted = "";
        }
        return formatted;
    }

    public static String wrapColored(Context context, String text) {
        String output = "";
        if (TextUtils.isEmpty(text)) {
            output = "";
        } else {
            // Night mode defaults to off when the preference was never written.
            if (PreferenceUtil.getBoolean(context, "night_style", false)) {
                // The text is appended as-is inside the tag, with no escaping.
                output = new StringBuilder().append(String.format("<font color='%s' style='word-break:break-all;'>", context.getResources().getString(CommunityStrings.html_color_night))).append(text).append("</font>").toString();

            } else {
                output = new StringBuilder().append(String.format("<font color='%s' style='word-break:break-all;'>", context.getResources().getString(CommunityStrings.html_color))).append(text).append("</font>").toString();
            }
        }
        return output;
    }
}
