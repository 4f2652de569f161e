/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a short label measured against the device's current
 * date. A time on the same day shows as HH:mm, a time from another day in the same year as MM-dd,
 * and a time from another year as yy-MM-dd. now() emits the same pattern, so its output can be fed
 * back into formatTime.
 */
package com.velvora.community.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String formatTime(String time) {
        String mDate = "";
        try {
            if (TextUtils.isEmpty(time)) {
                mDate = "";
            } else {
                // The input must match this pattern; any other shape makes parse throw, and the
                // catch below returns "".
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar pre = Calendar.getInstance();
                Date predate = formatter.parse(time);
                pre.setTime(predate);
                Calendar cal = Calendar.getInstance();
                // Today's timestamp "…09:05:00" takes this branch and yields "09:05".
                if (pre.get(Calendar.YEAR) == (cal.get(Calendar.YEAR))
                        && pre.get(Calendar.MONTH) == (cal.get(Calendar.MONTH))
                        && pre.get(Calendar.DATE) == (cal.get(Calendar.DATE))) {
                    mDate = new SimpleDateFormat("HH:mm").format(formatter.parse(time));
                } else if ((pre.get(Calendar.YEAR) == (cal.get(Calendar.YEAR)))
                        && (pre.get(Calendar.MONTH) != (cal.get(Calendar.MONTH))
                        || pre.get(Calendar.DATE) != (cal.get(Calendar.DATE)))) {
                    mDate = new SimpleDateFormat("MM-dd").format(formatter.parse(time));
                } else if (!(pre.get(Calendar.YEAR) == (cal.get(Calendar.YEAR)))) {
                    mDate = new SimpleDateFormat("yy-MM-dd").format(formatter.parse(time));
                }
            }
        } catch (Exception e) {
        }
        return mDate;

    }

    public static String now() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }
}
