package com.fensarel.lbsguard.app.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** ms as "1小时30分钟", under an hour only "30分钟". */
    public static String formatDuration(long ms) {
        // 5,400,000 ms gives hour 1 and minute 30, "1小时30分钟"; seconds are dropped, so 59,999 ms
        // gives "0分钟".
        long hour = ms / 1000 / 60 / 60;
        long minute = ms / 1000 / 60 % 60;
        return hour != 0 ? hour + "小时" + minute + "分钟" : minute + "分钟";
    }

    /** Epoch seconds as text in pattern; an empty pattern means yyyy-MM-dd HH:mm:ss. */
    public static String formatTimestamp(String epochSeconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.getDefault());
        // Seconds are multiplied by 1000 for Date; text that is not a number makes Long.parseLong
        // throw NumberFormatException.
        return format.format(new Date(Long.parseLong(epochSeconds) * 1000));
    }

    /** ms as HH:mm:ss. */
    public static String formatClock(long ms) {
        long seconds = ms / 1000;
        // Hours are not wrapped at 24: 90,000,000 ms gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
