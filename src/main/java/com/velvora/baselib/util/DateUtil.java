package com.velvora.baselib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch ms; 0 for null or unparsable input.
     */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss" (19 characters).
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }
}
