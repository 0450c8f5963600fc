/*
 * Converts between millisecond timestamps and date strings: parses full date-time text, formats
 * absolute dates, and turns a seconds timestamp into a relative label of seconds, minutes or hours
 * ago, falling back to a plain date after about a day. Each call builds its own SimpleDateFormat
 * in the default locale and time zone.
 */
package com.evlevia.android.zhuantou.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtil {
    private static String TAG = TimeUtil.class.getSimpleName();
    public static String[] WEEK_DAY_NAMES = {"星期天", "星期一", "星期二", "星期三","星期四", "星期五", "星期六"};
    /**
     * Returned by parseTime whenever parsing throws, including for a null or non-matching string.
     */
    static public long DEFAULT_TIME = 445555000L;

    public static long parseTime(String timeString){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(timeString);
        } catch (Exception e) {
            return DEFAULT_TIME;
        }
        return date.getTime();
    }

    /**
     * 格式化时间.
     *
     * @param mss 要格式化的时间秒数
     * @return 格式化后的时间字符串
     */
    public static String formatRelativeTime(long mss) {
        StringBuffer stringBuffer = new StringBuffer();
        long long_time = System.currentTimeMillis();
        // mss counts seconds, so it is scaled to milliseconds; a future timestamp yields a
        // negative distance.
        long long_distance = (long_time - mss * 1000l);

        long seconds = (long) Math.ceil(long_distance / 1000l);
        // seconds uses integer division, while minutes, hours and days divide by a float and round
        // up; for 90,000 ms this gives 90 s, 2 min, 1 h and 0 days, so the result is 2 minutes
        // ago.
        long minutes = (long) Math.ceil(long_distance / 60 / 1000f);
        long hours = (long) Math.ceil(long_distance / 60 / 60 / 1000f);
        long days = (long) Math.ceil(long_distance / 24 / 60 / 60 / 1000f) - 1;

        //超过一天时间
        if (days > 0) {
            return formatDate(mss * 1000l);
        } else {
            // A unit is chosen only when its rounded-up count is at least 2, so 30 minutes reports
            // minutes rather than 1 hour.
            if (hours - 1 > 0) {
                if (hours >= 24) {
                    return formatDate(mss * 1000l);
                } else {

                    stringBuffer.append(hours + "小时");
                }
            } else if (minutes - 1 > 0) {
                if (minutes == 60) {
                    stringBuffer.append("1小时");
                } else {
                    stringBuffer.append(minutes + "分钟");
                }
            } else if (seconds - 1 > 0) {
                if (seconds == 60) {
                    stringBuffer.append("1分钟");
                } else {
                    stringBuffer.append(seconds + "秒");
                }
            } else {
                // Reached when at most one second has passed, or when the timestamp lies in the
                // future.
                stringBuffer.append("刚刚");
            }

            if (!stringBuffer.toString().equals("刚刚")) {
                stringBuffer.append("前");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 格式化月份
     */
    public static String formatMonth(long mms) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        String d = simpleDateFormat.format(mms);
        return d;
    }

    /**
     * 格式化时间
     */
    public static String formatDateTime(long mms) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d = simpleDateFormat.format(mms);
        return d;
    }

    /**
     * 获取具体时间，按年月及时分秒解析
     */
    public static Date toDateMinuteTime(long mms) {
        // Round-trips through a pattern with no day field, so the returned Date falls on the first
        // of its month; a parse error leaves null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM HH:mm:ss");
        String d = simpleDateFormat.format(mms);
        Date date = null;
        try {
            date = simpleDateFormat.parse(d);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 将毫秒数格式化成日期形式
     *
     * @param mms 要格式化的毫秒数
     * @return 日期形式的字符串
     */
    private static String formatDate(long mms) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        String d = simpleDateFormat.format(mms);
        return d;
    }
}
