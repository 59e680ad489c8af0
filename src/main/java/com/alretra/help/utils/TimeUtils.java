package com.alretra.help.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps, as a date or relative to now.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats in the device's time zone with a SimpleDateFormat pattern, for example
     * "MM-dd HH:mm".
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * How long before now the time was: "刚刚" under a minute (and for times ahead of now), then
     * minutes, hours and days up to a week, and the date after that.
     */
    public static String formatRelativeTime(long now, long time) {
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(time, "yyyy-MM-dd");
    }

    /**
     * The current time in milliseconds, used as the version of a request.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
