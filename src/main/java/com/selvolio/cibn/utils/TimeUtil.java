package com.selvolio.cibn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /** An elapsed time in ms as HH:mm:ss. */
    public static String dateFormat_Hms(long millis) {
        long s = millis / 1000;
        // Hours are not wrapped at 24. For example, 3725000 ms gives 01:02:05 and 90000000 ms
        // gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A clock time as yyyy-MM-dd HH:mm in the local zone. */
    public static String dateFormat_yMdHm(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
