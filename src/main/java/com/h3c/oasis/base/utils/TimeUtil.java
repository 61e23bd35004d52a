/*
 * Date and time helpers that compute millisecond and second boundaries of today and of rolling day
 * ranges, read calendar fields, format and parse timestamps, and turn UTC strings into local-zone
 * text. Most range starts follow one path: format now as yyyy-MM-dd, parse it back in the default
 * zone to get local midnight, then subtract whole days. Each matching end adds the range length
 * minus one millisecond. Every method builds its own SimpleDateFormat, so the class keeps no
 * shared state and needs no call order.
 */
package com.h3c.oasis.base.utils;

import android.text.TextUtils;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.common.CommonConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtil {

	/**
	 * Formats the current moment in the default zone. Parsing this string back gives local
	 * midnight of today.
	 */
	public static String getCurrTime(){
		return getCurrentTime("yyyy-MM-dd");
	}

	/**
	 * Parsing the date-only string drops hours, minutes and seconds, so the result is 00:00:00.000
	 * today in the default zone. If parsing fails, the fallback is the current instant minus
	 * exactly one day, not a midnight.
	 */
	public static long getDayStartTimeMillisecond(){
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			return sdf1.parse(getCurrTime()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis()-1*24*60*60*1000;
	}

	//指定时间所在当天的开始
	public static long getDayStartTimeMillisecond(long time) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return sdf1.parse(getTimeFormat(time, "yyyy-MM-dd")).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public static long getDayEndTimeMillisecond(){
		// Adds 86,400,000 ms minus 1 to the start, giving 23:59:59.999 today. This assumes a
		// 24-hour day.
		return getDayStartTimeMillisecond() - 1 + 1*24*60*60*1000;
	}

	//一天的开始
	public static long getDayStartTimeSecond(){
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			return sdf1.parse(getCurrTime()).getTime()/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The fallback is yesterday at the current time, truncated to whole seconds.
		return (System.currentTimeMillis()-1*24*60*60*1000)/1000;
	}

	//一天的结束
	public static long getDayEndTimeSecond(){
		// Midnight in seconds plus 86,399 gives the last whole second of today.
		return getDayStartTimeSecond() - 1 + 1*24*60*60;
	}

	//三天的开始时间
	public static long getThreeDayStartTimeMillisecond(){
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			// Subtracts two days from today's midnight. Together with today, this covers three
			// calendar days.
			return sdf1.parse(getCurrTime()).getTime() - 2*24*60*60*1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis()-2*24*60*60*1000;
	}
	//三天的结束时间
	public static long getThreeDayEndTimeMillisecond(){
		// Start plus three days minus 1 ms lands on 23:59:59.999 today, so the range is the day
		// before yesterday through today.
		return getThreeDayStartTimeMillisecond() - 1 + 3*24*60*60*1000;
	}

	//半个月的开始
	public static long getHalfMonthStartTimeMillisecond() {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return sdf1.parse(getCurrTime()).getTime()-((14)*24*60*60*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis()-14*24*60*60*1000;
	}

	//半个月的结束
	public static long getHalfMonthEndTimeMillisecond(){
		// Starts 14 days before today's midnight and adds 15 days minus 1 ms, so the range ends at
		// the end of today and spans 15 days.
		return getHalfMonthStartTimeMillisecond() - 1 + 15*24*60*60*1000;
	}

	//最近30天的开始
	public static long getMonthStartTimeMillisecond() {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// The 29L keeps the product in long arithmetic. The start is midnight 29 days back, so
			// with today the span is 30 days.
			return sdf1.parse(getCurrTime()).getTime()-((29L)*24*60*60*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis()-29L*24*60*60*1000;
	}

	/**
	 * Finds the local midnight of the day containing time and subtracts 29 days. It returns -1 if
	 * the re-parse fails.
	 */
	public static long getMonthStartTimeMillisecond(long time) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			String format = getTimeFormat(time, "yyyy-MM-dd");
			return sdf1.parse(format).getTime()-(29L*24*60*60*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}

	//最近30天的结束
	public static long getMonthEndTimeMillisecond(){
		// Start (29 days back) plus 30 days minus 1 ms is the end of today.
		return getMonthStartTimeMillisecond() - 1 + 30L*24*60*60*1000;
	}

	//30天前的零点
	public static long getMonthStartTimeMillisecond2() {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Starts at midnight 30 days back. Unlike getMonthStartTimeMillisecond, today is not
			// part of this range.
			return sdf1.parse(getCurrTime()).getTime()-30L*24*60*60*1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis()-30L*24*60*60*1000;
	}

	//30天前零点起30天的结束
	public static long getMonthEndTimeMillisecond2(){
		// Start plus 30 days minus 1 ms is 23:59:59.999 yesterday, so the 30 days end before
		// today.
		return getMonthStartTimeMillisecond2() - 1 + 30L*24*60*60*1000;
	}

	//最近7天的开始
	public static long getWeekStartTimeMillisecond() {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Midnight six days back. With today included, the range covers seven calendar days.
			return sdf1.parse(getCurrTime()).getTime()-((6)*24*60*60*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis()-6*24*60*60*1000;
	}

	public static long getWeekStartTimeMillisecond(long time) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			String format = getTimeFormat(time, "yyyy-MM-dd");
			return sdf1.parse(format).getTime()-(6*24*60*60*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}

	//最近7天的结束
	public static long getWeekEndTimeMillisecond(){
		// Ends at the end of today.
		return getWeekStartTimeMillisecond() - 1 + 7*24*60*60*1000;
	}
	//7天前的零点
	public static long getWeekStartTimeMillisecond2() {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Midnight seven days back. Its end below lands at yesterday 23:59:59.999.
			return sdf1.parse(getCurrTime()).getTime()-7*24*60*60*1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis()-7*24*60*60*1000;
	}
	//7天前零点起7天的结束
	public static long getWeekEndTimeMillisecond2(){
		return getWeekStartTimeMillisecond2() - 1 + 7*24*60*60*1000;
	}

	//获取当天是星期几
	public static int getDayOfWeek() {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf1.parse(getCurrTime()));
			int temp=c.get(Calendar.DAY_OF_WEEK);
			// Calendar counts SUNDAY as 1 and MONDAY as 2. This maps the week to Monday = 1
			// through Sunday = 7: Sunday (1) becomes 7, and Monday (2) becomes 1.
			return temp == Calendar.SUNDAY ? 7 : temp - 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns Monday (1) if parsing fails.
		return 1;
	}


	public static int getMonth(){
		Calendar cale = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
		Date curDate = new Date();
		cale.setTime(curDate);
		// Calendar.MONTH is zero-based, so January (0) is returned as 1.
		return cale.get(Calendar.MONTH)+1;
	}

	public static int getDayOfMonth(){
		Calendar cale = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
		Date curDate = new Date();
		cale.setTime(curDate);
		return cale.get(Calendar.DAY_OF_MONTH);
	}



	public static int getPreMonthDayCount(){
		Calendar curCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
		Calendar preCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.CHINESE);
		Date curDate = new Date();
		curCalendar.setTime(curDate);
		int currentYear = curCalendar.get(Calendar.YEAR);
		int currentMonth = curCalendar.get(Calendar.MONTH);

		if (currentMonth == 0) {
			preCalendar.set(currentYear - 1, 12, 1);
		} else {
			// Sets day 1 of the month before the current one, because getActualMaximum needs a
			// concrete month and year.
			preCalendar.set(currentYear, currentMonth - 1, 1);
		}
		// Returns the length of that month, for example 28 or 29 for February depending on the
		// year.
		return preCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static String getCurrentTime(){
		return getCurrentTime("yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentTime(String pattern){
		return new SimpleDateFormat(pattern, Locale.CHINESE).format(System.currentTimeMillis());
	}

	public static String getTimeFormat(long time){
		return getTimeFormat(time, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Formats in the default time zone. Locale.CHINESE only affects localized text fields, not
	 * digits or the zone.
	 */
	public static String getTimeFormat(long time, String pattern){
		return new SimpleDateFormat(pattern, Locale.CHINESE).format(time);
	}

	/**
	 * Reparses a string from one pattern to another. It returns an empty string if the input does
	 * not match inputPattern.
	 */
	public static String getTimeFormat(String timeString, String inputPattern, String outputPattern){
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputPattern);
			Date date = simpleDateFormat.parse(timeString);
			return getTimeFormat(date.getTime(), outputPattern);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将秒数转换成分钟字符串
	 */
	public static String transeOnlineTime2(long time){
		// Integer division truncates, so 119 seconds gives "1" followed by the minute unit.
		return time / 60 + CommonConstants.getString(R.string.unit_minute);
	}

	/**
	 * 将秒数转换成 天 : 时 : 分 : 秒 格式的字符串
	 */
	public static String transeOnlineTime(long time){
		// Always prints all four fields, including zeros. For example, 90061 s gives "1d : 1h : 1m
		// : 1s": 90061/86400 = 1 leaves 3661, 3661/3600 = 1 leaves 61, and 61/60 = 1 leaves 1
		// second.
		StringBuilder sb = new StringBuilder();
		String[] timeSuffix = {"d : ", "h : ", "m : ", "s"};
		long[] timeBases = {24 * 60 * 60, 60 * 60, 60};
		for(int i = 0; i < 3; i++){
			if(i<2){
				sb.append(time/timeBases[i]).append(timeSuffix[i]);
			}else{
				// On the last pass the seconds come from the remainder of minutes, so no fourth
				// base is needed.
				sb.append(time/timeBases[i]).append(timeSuffix[i])
						.append(time % timeBases[i]).append(timeSuffix[3]);
			}
			time = time % timeBases[i];
		}
		return sb.toString();
	}

	/**
	 * 将utc时间转换成当前时区时间
	 */
	public static String utcToLocal(String date){
		try {
			SimpleDateFormat strdateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
			// Turns a trailing Z into a space-separated "UTC" so the text has the zone field that
			// the Z pattern letter expects. The parsed instant is then formatted in the default
			// zone.
			date = date.replace("Z", " UTC");
			Date utcDate =strdateParser.parse(date);
			SimpleDateFormat strdateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
			strdateFormat.setTimeZone(TimeZone.getDefault());
			return strdateFormat.format(utcDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception, including a null input, ends here as an empty string.
		return "";
	}

	/**
	 * 将UTC 时间转换成 yyyy/mm/dd
	 */
	public static String utcToLocal2(String date) {
		try {
			if(date.indexOf('T')!=-1) {
				// Replacing the ISO T separator with a space makes the text match the pattern
				// "yyyy-MM-dd HH:mm:ss.SSS".
				date=date.replace('T', ' ');
			}
			if(date.indexOf('U')!=-1){
				date.replace("Z","");
			}


			SimpleDateFormat strdateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			// Reads the text as UTC wall-clock time. parse(String) stops after the milliseconds,
			// so trailing zone letters do not cause a failure.
			strdateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date utcDate = strdateParser.parse(date);


			// Shows only the date, in the default zone, so a UTC time near midnight can fall on
			// the neighbouring local day.
			SimpleDateFormat strdateFormat = new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault());
			strdateFormat.setTimeZone(TimeZone.getDefault());
			return strdateFormat.format(utcDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将UTC 时间转换成 MM-dd HH:mm
	 */
	public static String utcToLocal3(String date) {
		try {
			if(date.indexOf('T')!=-1) {
				date=date.replace('T', ' ');
			}
			if(date.indexOf('U')!=-1){
				date.replace("Z","");
			}

			SimpleDateFormat strdateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			strdateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date utcDate = strdateParser.parse(date);

			// Same UTC parsing as utcToLocal2, output as month-day and hour:minute in the local
			// zone.
			SimpleDateFormat strdateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
			strdateFormat.setTimeZone(TimeZone.getDefault());
			return strdateFormat.format(utcDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将UTC 时间转换成 HH:mm
	 */
	public static String utcToLocal4(String date) {
		// Empty or null input returns early. In utcToLocal2 and utcToLocal3, null instead fails
		// inside the try and also yields an empty string.
		if(TextUtils.isEmpty(date))return "";
		try {
			if(date.indexOf('T')!=-1) {
				date=date.replace('T', ' ');
			}
			if(date.indexOf('U')!=-1){
				date.replace("Z","");
			}

			SimpleDateFormat strdateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			strdateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date utcDate = strdateParser.parse(date);
			SimpleDateFormat strdateFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
			strdateFormat.setTimeZone(TimeZone.getDefault());
			return strdateFormat.format(utcDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getGMT(long time){
		Date date = new Date(time);
		// The Z is a quoted literal, so it is only correct because the formatter is set to GMT on
		// the next line.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String dStr = format.format(date.getTime());
		return dStr;
	}
}
