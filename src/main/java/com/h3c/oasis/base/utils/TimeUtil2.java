/*
 * Formatting and parsing helpers for timestamps, UTC strings, day boundaries, and localized
 * duration text. UTC input strings are normalized by transUtcTimeToDate, and the timestamp and
 * zone-time converters build on it. Day-range helpers derive from getTodayStartTimeMillisecond by
 * subtracting whole days. Duration methods split a length into day, hour, minute and second units
 * with the constants below, skipping zero counts. Some methods read unit labels from resources
 * through OasisConstruct's context, which must be ready before they run.
 */
package com.h3c.oasis.base.utils;

import android.text.TextUtils;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;

import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * 时间工具类
 */
public class TimeUtil2 {
    public static final String yyyy_MM_dd = "yyyy-MM-dd";

    public static final String yyyy_MM_dd_HH = "yyyy-MM-dd HH";

    public static final String yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";

    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";

    public static final String yyyy_MM_dd_HH_mm_ss_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    public final static long DAY_SECOND = 24 * 60 * 60;
    public final static long HOUR_SECOND = 60 * 60;
    public final static long MINUTE_SECOND = 60;
    /**
     * 24*60*60*1000 = 86,400,000 fits in an int before it is widened to long.
     */
    public final static long DAY_MILLISECOND = 24 * 60 * 60 * 1000;
    public final static long HOUR_MILLISECOND = 60 * 60 * 1000;
    public final static long MINUTE_MILLISECOND = 60 * 1000;

    /**
     * 将时间戳转换成 utc 时间
     */
    public static String formatTimeStampToUtc(long time) {
        Date date = new Date(time);
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String str = format.format(date.getTime());
        return str;
    }

    /**
     * 将时间戳转换成 utc 时间
     *
     * @param format yyyy-MM-dd HH:mm:ss
     */
    public static String formatTimeStampToUtc(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String str = formatter.format(date.getTime());
        return str;
    }

    /**
     * 将时间戳 转换成当前时区的 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTimeStampToString(long time) {
        return formatTimeStampToString(time, yyyy_MM_dd_HH_mm_ss);
    }

    /**
     * 将时间戳 转换成当前时区的 yyyy-MM-dd HH:mm
     *
     * @param format yyyy-MM-dd HH:mm
     */
    public static String formatTimeStampToString(long time, String format) {
        TimeZone timeZoneCurrent = TimeZone.getDefault();//设置时区
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());//设置日期格式
        formatter.setTimeZone(timeZoneCurrent);
        Date utc = new Date(time); //对应时间戳
        return formatter.format(utc);
    }

    /**
     * 将当前时区的 yyyy-MM-dd HH:mm:ss 格式的字符串 转换成 时间戳
     */
    public static long formatStringTimeToTimeStamp(String timeString) {
        return formatStringTimeToTimeStamp(timeString, yyyy_MM_dd_HH_mm_ss);
    }

    /**
     * 将当前时区的 yyyy-MM-dd HH:mm 格式的字符串 转换成 时间戳
     *
     * @param format yyyy-MM-dd HH:mm
     */
    public static long formatStringTimeToTimeStamp(String timeString, String format) {
        try {
            TimeZone timeZoneCurrent = TimeZone.getDefault();//设置时区
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());//设置日期格式
            formatter.setTimeZone(timeZoneCurrent);
            Date utc = formatter.parse(timeString); //对应时间戳
            return utc.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 将当前时区的时间 转换成 "yyyy-MM-dd HH:mm:ss" 格式的字符串
     */
    public static String formatCurrentTimeFormatToString() {
        return formatCurrentTimeFormatToString(yyyy_MM_dd_HH_mm_ss);
    }

    /**
     * 将当前时区的时间 转换成指定格式的字符串
     */
    public static String formatCurrentTimeFormatToString(String timeFormat) {
        TimeZone timeZoneCurrent = TimeZone.getDefault();//设置时区
        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.getDefault());//设置日期格式
        formatter.setTimeZone(timeZoneCurrent);
        return formatter.format(new Date());
    }


    /**
     * 获取当前星期值
     */
    public static int getDayOfWeek() {
        Calendar cale = Calendar.getInstance();
        int temp = cale.get(Calendar.DAY_OF_WEEK);
        // Maps Calendar's Sunday = 1 week to Monday = 1 through Sunday = 7.
        return temp == Calendar.SUNDAY ? 7 : temp - 1;
    }

    /**
     * 获取本月的第几天
     */
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取今天的第几个月
     */
    public static int getTodayOfWhichMonth() {
        // Calendar.MONTH is zero-based, so 1 is added to get 1 through 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static long getTodayStartTimeMillisecond() {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(yyyy_MM_dd, Locale.getDefault());
            // Formatting now as a date-only string and parsing it back in the same zone yields
            // local midnight today. The result is -1 if parsing fails.
            return sdf1.parse(formatCurrentTimeFormatToString(yyyy_MM_dd)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //获取今天 23:59:59
    public static long getTodayEndTimeMillisecond() {
        // Adds one day minus 1 ms to the start, giving 23:59:59.999 today in a 24-hour day.
        return getTodayStartTimeMillisecond() - 1 + 1 * 24 * 60 * 60 * 1000;
    }

    public static long getPreDayStartTimeMillisecond(int dayCount) {
        // The 24L forces long arithmetic, so large dayCount values do not overflow int. For
        // example, dayCount 7 gives midnight seven days ago.
        return getTodayStartTimeMillisecond() - dayCount * 24L * 60 * 60 * 1000;
    }

    public static long getPreDayEndTimeMillisecond(int dayCount) {
        // Gives the last millisecond of the day dayCount days back: today's midnight minus
        // (dayCount − 1) days minus 1 ms. For dayCount 1 this is yesterday 23:59:59.999.
        return getTodayStartTimeMillisecond() - (dayCount - 1) * 24L * 60 * 60 * 1000 - 1;
    }

    public static long getPre7DayStartTimeMillisecond() {
        return getPreDayStartTimeMillisecond(7);
    }

    public static long getPre6DayStartTimeMillisecond() {
        return getPreDayStartTimeMillisecond(6);
    }

    public static long getPre30DayStartTimeMillisecond() {
        return getPreDayStartTimeMillisecond(30);
    }

    public static long getPre29DayStartTimeMillisecond() {
        return getPreDayStartTimeMillisecond(29);
    }

    public static long getYesterdayEndTimeMillisecond() {
        return getTodayStartTimeMillisecond() - 1;
    }

    //距今指定天数那一天的零点时间戳
    public static long getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat(yyyy_MM_dd);
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar lenience rolls DATE across month and year edges. A negative distanceDay moves
        // into the past.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // The format and parse round trip drops the time of day, leaving local midnight of the
            // shifted date.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate.getTime();
    }

    //判断是否闰年
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 and not by 100, or divisible by 400. So 1900 is not a
        // leap year and 2000 is.
        boolean isLeap = ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0));
        return isLeap;
    }

    //上个月有多少天
    public static int getPreMonthDateCount() {
        Calendar ca = Calendar.getInstance();
        // 退回到上个月
        ca.add(Calendar.MONTH, -1);
        return ca.getActualMaximum(Calendar.DATE);
    }

    //根据utc时间返回时间戳
    public static long transUtcTimeToTimeStamp(String utcTime) {
        // Empty input and unparsable input both map to 0.
        if (TextUtils.isEmpty(utcTime)) return 0;
        Date date = transUtcTimeToDate(utcTime);
        if (date == null) return 0;
        return date.getTime();
    }

    public static String transUtcTimeToZoneTime(String utcTime) {
        return transUtcTimeToZoneTime(utcTime, yyyy_MM_dd_HH_mm_ss);
    }

    /**
     * 将utc时间转换成当前时区时间
     *
     * @param outputTimeZoneFormat 输出时间的时区格式 例如：yyyy-MM-dd
     */
    public static String transUtcTimeToZoneTime(String utcTime, String outputTimeZoneFormat) {
        if (TextUtils.isEmpty(utcTime)) return "";
        Date date = transUtcTimeToDate(utcTime);
        // Unparsable input is returned unchanged rather than as an empty string.
        if (date == null) return utcTime;
        SimpleDateFormat sdf = new SimpleDateFormat(outputTimeZoneFormat, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    public static Date transUtcTimeToDate(String utcTime) {
        Date result = null;
        try {
            // Strips the ISO separators so the text fits "yyyy-MM-dd HH:mm:ss.SSS". The T is
            // replaced before U is removed, and parse(String) ignores any leftover trailing
            // characters.
            if (utcTime.indexOf('T') != -1) {
                utcTime = utcTime.replace('T', ' ');
            }
            if (utcTime.indexOf('Z') != -1) {
                utcTime = utcTime.replace("Z", "");
            }
            if (utcTime.indexOf('U') != -1) {
                utcTime = utcTime.replace("U", "");
            }
            SimpleDateFormat strdateParser = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss_SSS, Locale.getDefault());
            // The wall-clock fields are read as UTC, so the returned Date is the true instant.
            strdateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                result = strdateParser.parse(utcTime);
            } catch (ParseException e) {
                // Text with whole seconds and no fractional part is read without milliseconds.
                strdateParser.applyPattern(yyyy_MM_dd_HH_mm_ss);
                result = strdateParser.parse(utcTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the text could not be parsed. Callers turn this into 0 or the raw input.
        return result;
    }

    private static String checkCountIsZero(long countNumber, String unit) {
        // Returns an empty string for a zero count, which is how zero-valued units are omitted
        // from durations.
        return countNumber != 0 ? countNumber + unit : "";
    }

    /**
     * 将持续时间的 毫秒 转换成  minute
     *
     * @param unitMinute 例如 minute
     */
    public static String transDurationMillisecondToMinuteString(String unitMinute, long time) {
        // Integer division truncates, so 119,999 ms gives "1" plus the unit.
        return time / 60000 + unitMinute;
    }


    /**
     * 将毫秒时长转换为 具体的天时分秒 毫秒
     */
    public static String transDurationMillisecondToString(long duration) {
        // Localized labels come from a resource array. With five entries the output includes
        // milliseconds.
        String[] unitTimeArray =
                OasisConstruct.getContext().getResources().getStringArray(R.array.oasis_unit_time);
        return transDurationMillisecondToString(unitTimeArray, duration);
    }

    /**
     * 将毫秒时长转换为 具体的天时分秒 毫秒
     */
    public static String transDurationMillisecondToStringEn(long duration) {
        String[] unitTimeArray = new String[]{"d : ", "h : ", "m : ", "s", "ms"};
        return transDurationMillisecondToString(unitTimeArray, duration);
    }

    /**
     * 将持续时间的 毫秒 转换成 天时分秒（毫秒），数量为 0 的单位省略
     */
    public static String transDurationMillisecondToString(String[] unitTimeArray, long duration) {
        // Zero or negative durations, a null array, or an array whose length is neither 4 nor 5
        // throw instead of returning text.
        if (duration <= 0 || unitTimeArray == null || (unitTimeArray.length != 5 && unitTimeArray.length != 4)) {
            throw new InvalidParameterException("传入的参数错误");
        }
        StringBuilder sb = new StringBuilder();
        // Each step takes the count of one unit and keeps only the remainder for the next step.
        // For example, 90,061,001 ms gives 1 day (leaving 3,661,001), 1 hour (61,001), 1 minute
        // (1,001) and 1 second, then 1 ms: "1d : 1h : 1m : 1s1ms" with the English units.
        sb.append(checkCountIsZero(duration / DAY_MILLISECOND, unitTimeArray[0]));
        duration %= (DAY_MILLISECOND);
        sb.append(checkCountIsZero(duration / HOUR_MILLISECOND, unitTimeArray[1]));
        duration %= (HOUR_MILLISECOND);
        sb.append(checkCountIsZero(duration / MINUTE_MILLISECOND, unitTimeArray[2]));
        duration %= (MINUTE_MILLISECOND);
        sb.append(checkCountIsZero(duration / 1000, unitTimeArray[3]));
        // With only four labels, the milliseconds are dropped.
        if (unitTimeArray.length == 5) {
            duration %= 1000;
            sb.append(checkCountIsZero(duration, unitTimeArray[4]));
        }
        return sb.toString();
    }

    /**
     * 将秒数时长转换为 具体的天时分秒
     */
    public static String transDurationSecondToStringEn(long duration) {
        String[] unitTimeArray = new String[]{"d : ", "h : ", "m : ", "s"};
        return transDurationSecondToString(unitTimeArray, duration);
    }

    /**
     * 将秒数时长转换为 具体的天时分秒
     */
    public static String transDurationSecondToString(long duration) {
        String[] unitTimeArray =
                OasisConstruct.getContext().getResources().getStringArray(R.array.oasis_unit_time);
        // Only the first four resource labels are copied, so the millisecond label is left out and
        // the length-4 check below passes. The resource array needs at least four entries.
        String[] realUnitTimeArray = new String[4];
        System.arraycopy(unitTimeArray, 0, realUnitTimeArray, 0, 4);
        return transDurationSecondToString(realUnitTimeArray, duration);
    }

    /**
     * 将秒数时长转换成 天时分秒，数量为 0 的单位省略
     */
    public static String transDurationSecondToString(String[] unitTimeArray, long duration) {
        // Unlike the millisecond version, exactly four labels are required.
        if (duration <= 0 || unitTimeArray == null || unitTimeArray.length != 4) {
            throw new InvalidParameterException("传入的参数错误");
        }
        StringBuilder sb = new StringBuilder();
        // The same skip-zero split as the millisecond version. For example, 3600 s gives only "1h
        // : " with the English units.
        sb.append(checkCountIsZero(duration / DAY_SECOND, unitTimeArray[0]));
        duration %= (DAY_SECOND);
        sb.append(checkCountIsZero(duration / HOUR_SECOND, unitTimeArray[1]));
        duration %= (HOUR_SECOND);
        sb.append(checkCountIsZero(duration / MINUTE_SECOND, unitTimeArray[2]));
        duration %= (MINUTE_SECOND);
        sb.append(checkCountIsZero(duration, unitTimeArray[3]));
        return sb.toString();
    }

    /**
     * 获取折线图相邻两个点的时间间隔 毫秒
     */
    public static long getTrendPointDuration(JSONArray valueArray, String timeStampKey) {
        long duration = 0;
        try {
            // Only the first two points are compared, so the spacing is assumed to be even. With
            // fewer than two points the result stays 0.
            if(valueArray.length()>=2){
                final String secondTimestampUtc = valueArray.getJSONObject(1).getString(timeStampKey);
                final String fistTimestampUtc = valueArray.getJSONObject(0).getString(timeStampKey);
                final long secondTimestampMillisecond = transUtcTimeToTimeStamp(secondTimestampUtc);
                final long fistTimestampMillisecond = transUtcTimeToTimeStamp(fistTimestampUtc);
                // A timestamp that cannot be parsed counts as 0, which can give a large or
                // negative difference.
                duration = secondTimestampMillisecond-fistTimestampMillisecond;
            }
        } catch (Exception e) {
            // Any JSON or parse exception gives a duration of 0.
            return 0;
        }
        return duration;
    }

    //获取该折线图 多少个数据才是1天
    public static int getDayTrendPointCount(JSONArray valueArray, String timeStampKey) {
        long duration = getTrendPointDuration(valueArray, timeStampKey);
        if(duration>0){
            // Points per day equals one day divided by the spacing. For example, 5-minute spacing
            // (300,000 ms) gives 86,400,000 / 300,000 = 288.
            return (int) (DAY_MILLISECOND / duration);
        }else{
            // A non-positive spacing falls back to 288, the same count as 5-minute points.
            return 288;
        }
    }

    public static String transDurationMillisecondToMinuteString(long time) {
        return transDurationMillisecondToMinuteString("m", time);
    }


}
