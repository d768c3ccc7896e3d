/*
 * Formatting helpers for data amounts, countdowns and dates, plus a lenient string-to-int
 * conversion.
 */
package cn.melrarix.mc.utils;

import android.content.Context;

import cn.melrarix.mc.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、流量的显示格式
 */
public class TimeCalculate {
    private static final long KB = 1024;
    private static final long MB = 1024 * KB;
    private static final long GB = 1024 * MB;

    /**
     * 流量(字节)显示为 KB / MB / GB，保留两位小数
     */
    public static String getFlowByName(long flow) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Picks the largest unit the value reaches. For example, 1536 bytes is below MB, so 1536 /
        // 1024 gives "1.50KB". Values under 1024 still show in KB, so 512 gives "0.50KB".
        if (flow >= GB) {
            return df.format((double) flow / GB) + "GB";
        } else if (flow >= MB) {
            return df.format((double) flow / MB) + "MB";
        }
        return df.format((double) flow / KB) + "KB";
    }

    /**
     * 字符串转整数，不是整数时为 0
     */
    public static int getInteger(String value) {
        try {
            // Null, blank, decimal or out-of-int-range input all throw, and the catch turns them
            // into 0; " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 倒计时显示：x天x时x分x秒，不足一天时不显示天
     */
    public static String getStringTime(Context context, long millis) {
        long second = millis / 1000;
        // Example: 90,061,000 ms gives 90061 s, so day 1, hour 1 (3661 / 3600), minute 1 (61 /
        // 60), second 1, and the day format is used.
        long day = second / (24 * 3600);
        long hour = second % (24 * 3600) / 3600;
        long minute = second % 3600 / 60;
        second = second % 60;
        if (day > 0) {
            return context.getString(R.string.time_day_hour_minute_second, day, hour, minute, second);
        }
        return context.getString(R.string.time_hour_minute_second, hour, minute, second);
    }

    /**
     * 不带年份的时间：MM-dd HH:mm
     */
    public static String getFormatTimeNotYear(long time) {
        // Uses the device's default time zone; Locale.CHINA only affects the symbols used in the
        // format.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
