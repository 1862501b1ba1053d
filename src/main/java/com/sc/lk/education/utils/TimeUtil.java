/*
 * Formats and parses time strings with the default locale, builds relative labels for chat times,
 * and turns second or millisecond counts into clock strings padded to two digits.
 */
package com.sc.lk.education.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与换算
 */
public class TimeUtil {

    /**
     * 当前时间按 format 格式化
     */
    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * 时间字符串转毫秒, 解析失败返回 0
     */
    public static long stringToLong(String time, String format) {
        // Null input, like an unparsable string, gives 0, which callers treat as failure.
        if (time == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(format, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒转时间字符串
     */
    public static String longToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 两个时间相隔的天数 (end - start)
     */
    public static int stringDaysBetween(String start, String end, String format) {
        long startTime = stringToLong(start, format);
        long endTime = stringToLong(end, format);
        // abs makes the argument order irrelevant, and the division truncates: 36 hours apart
        // gives 1. A failed parse counts as 0 ms, so the count is then taken from the epoch.
        return (int) (Math.abs(endTime - startTime) / (1000L * 60 * 60 * 24));
    }

    /**
     * 聊天时间显示: 今天 "HH:mm", 昨天 "昨天 HH:mm", 今年 "MM-dd HH:mm", 更早 "yyyy-MM-dd HH:mm"
     */
    public static String getChatTime(String time, String format) {
        long millis = stringToLong(time, format);
        // An unparsable or null time is shown as given (null as ""), not formatted.
        if (millis == 0) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // The day gap is only computed within one calendar year. So 31 Dec to 1 Jan falls to
            // the full-date branch, and a future time (negative gap) gets "MM-dd HH:mm".
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return longToString(millis, "HH:mm");
            } else if (days == 1) {
                return "昨天 " + longToString(millis, "HH:mm");
            }
            return longToString(millis, "MM-dd HH:mm");
        }
        return longToString(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * date 之前 day 天的时间
     */
    public static Date getDateBefore(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -day);
        return calendar.getTime();
    }

    /**
     * 当前月往前 month 个月的年与月: [0] 按 yearFormat, [1] 按 monthFormat
     */
    public static String[] getMonthBefore(String yearFormat, String monthFormat, int month) {
        Calendar calendar = Calendar.getInstance();
        // The day is pinned to the 1st before stepping back, so the month moves by exactly month
        // whatever today's date is. For example, month 1 in March gives February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -month);
        Date date = calendar.getTime();
        return new String[]{
                new SimpleDateFormat(yearFormat, Locale.getDefault()).format(date),
                new SimpleDateFormat(monthFormat, Locale.getDefault()).format(date)
        };
    }

    /**
     * 秒转 "HH:mm:ss"
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00:00";
        }
        // For example, 3725 gives hour 1, minute 2 and second 5, so "01:02:05".
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    /**
     * 秒转 "mm:ss" (录音时长)
     */
    public static String secToTime1(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        return unitFormat(time / 60) + ":" + unitFormat(time % 60);
    }

    /**
     * 秒转倒计时 "mm:ss", 超过一小时为 "HH:mm:ss"
     */
    public static String secToTime2(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // From one hour up, the hour is shown as well: 3600 gives "01:00:00", and 3599 gives
        // "59:59".
        if (time >= 3600) {
            return secToTime(time);
        }
        return unitFormat(time / 60) + ":" + unitFormat(time % 60);
    }

    /**
     * 毫秒 (播放器位置/时长) 转 "mm:ss"
     */
    public static String secToTimeMin(int millis) {
        // Integer division drops the milliseconds: 65432 becomes 65 seconds, which is "01:05".
        return secToTime1(millis / 1000);
    }

    /**
     * 秒转时长文字: showHour 为 true 时 "HH:mm:ss", 否则 "mm:ss"
     */
    public static String secToString(int time, boolean showHour) {
        return showHour ? secToTime(time) : secToTime1(time);
    }

    private static String unitFormat(int i) {
        // Pads 0..9 to two digits; 10 and above, including 100, are printed unchanged.
        return i >= 0 && i < 10 ? "0" + i : String.valueOf(i);
    }
}
