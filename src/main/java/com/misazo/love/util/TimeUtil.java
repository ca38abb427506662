package com.misazo.love.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。Timestamps are in milliseconds.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    public static Date timestampToDate(long timestamp) {
        return new Date(timestamp);
    }

    /**
     * 刚刚 under a minute, "n分钟前" under an hour, "n小时前" on the same day, "昨天 HH:mm" the day
     * before, "MM-dd HH:mm" within this year and "yyyy-MM-dd" before it. Future times count as 刚刚.
     */
    public static String friendlyTime(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (sameYear && days == 0) {
            return diff / HOUR + "小时前";
        }
        if (sameYear && days == 1) {
            return "昨天 " + format("HH:mm", date);
        }
        return format(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd", date);
    }

    /**
     * Seconds passed since date, capped at {@code seconds}: below {@code seconds} while date is
     * less than that many seconds ago, equal to it after.
     */
    public static int sameDate(Date date, int seconds) {
        return (int) Math.min(seconds, (System.currentTimeMillis() - date.getTime()) / 1000);
    }

    /**
     * A countdown as mm:ss, e.g. 90500 gives "01:30".
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
