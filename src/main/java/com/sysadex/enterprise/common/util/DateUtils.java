/*
 * Formats, parses and compares date strings with SimpleDateFormat, building a new formatter in
 * each call so no formatter instance is shared between threads. reformatDate, friendlyDay and
 * formatChineseDate parse their input with DATE_FORMAT, then either reformat it or compare its
 * calendar day with the current clock, and each returns the input unchanged when it cannot be
 * parsed. friendlyDay falls back to formatChineseDate, and isSameDay builds on toDayString.
 */
package com.sysadex.enterprise.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 不要引用任何Android API
 *
 */
public class DateUtils {
	
	/**
	 * Patterns shared by the methods below; reformatDate, friendlyDay and formatChineseDate parse
	 * with DATE_FORMAT, while toDayString parses with DAY_FORMAT.
	 */
	public static String FULL_DATE_FORMAT = "EEE MMM dd HH:mm:ss.SSS z yyyy";
	public static String DATE_FORMAT = "yyyy-MM-dd HH:mm";
	public static String MINUTE_SECOND_FORMAT = "mm:ss";
	public static String DAY_FORMAT = "yyyy-MM-dd";
	public static String SHORT_DATE_FORMAT = "MM-dd HH:mm";
	public static String TIME_FORMAT = "HH:mm";
	public static String ZONE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
	public static String MONTH_FORMAT = "yyyy-MM";
	
	/**
	 * Shifts a yyyy-MM value by n months through Calendar, so the year rolls over: a December
	 * value plus 2 gives February of the next year, and a negative n moves backwards. Input that
	 * does not parse yields the fixed fallback held in result rather than an exception.
	 */
	public static String addMonths(String months, int n) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String result = "2015-12";
		try {
			Date d = sdf.parse(months);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			c.add(Calendar.MONTH, n);
			result = sdf.format(c.getTime());
		} catch (ParseException e) {
		}
		
		return result;
	}
	
	
	public static String formatDateTime(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
	    return sdf.format(date);
	}
	
	public static String formatMonth(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat(MONTH_FORMAT, Locale.ENGLISH);
	    return sdf.format(date);
	}
	
	public static String endOfTodayFull() {
		return formatEndOfToday(FULL_DATE_FORMAT);
	}
	
	public static String nowMinuteSecond() {
		return formatMinuteSecond(new Date());
	}

	public static String nowZoned() {
		SimpleDateFormat sdf = new SimpleDateFormat(ZONE_DATE_FORMAT, Locale.US);
		return sdf.format(new Date());
	}

	public static String reformatDate(String originalDate, String format) {
		if (originalDate == null) {
			return null;
		}

		if (format == null) {
			return originalDate;
		}

		// Parses as DATE_FORMAT in a fixed locale and formats with the caller's pattern in the
		// default locale, so a value ending in 14:20 comes out as 14:20 with TIME_FORMAT.
		SimpleDateFormat sdfOrg = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		try {

			Date orgDate = sdfOrg.parse(originalDate);
			SimpleDateFormat sdf = new SimpleDateFormat(format);

			return sdf.format(orgDate);
		} catch (ParseException e) {
			return originalDate;
		}
	}

	public static boolean isSameDay(String last, String current) {
		if (last == null || current == null) {
			return false;
		}
		// toDayString returns its input when it cannot parse it, so two identical unparseable
		// strings still count as the same day.
		String lastDayStr = toDayString(last);
		String currentDayStr = toDayString(current);

		if (lastDayStr == null || currentDayStr == null) {
			return false;
		} else {
			return lastDayStr.equals(currentDayStr);
		}
	}

	public static String nowDateTime() {
		return formatDateTime(new Date());
	}

	public static String formatMinuteSecond(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat(MINUTE_SECOND_FORMAT, Locale.ENGLISH);
		return sdf.format(date);
	}

	public static String formatDateTimeEnglish(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
	    return sdf.format(date);
	}
	/**
	 * Builds 23:59:59 of the current local day; cal.set with six fields leaves MILLISECOND as read
	 * from the clock, so a pattern with SSS shows the call's milliseconds.
	 */
	public static String formatEndOfToday(String dateFormat) {
		Calendar cal = Calendar.getInstance();
		
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		cal.set(year, month, day, 23, 59, 59);
		
		Date date = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
	    return sdf.format(date);		
	}

	public static String reformatShortDate(String originalDate) {
		return reformatDate(originalDate, SHORT_DATE_FORMAT);
	}

	public static String reformatTime(String originalDate) {
		return reformatDate(originalDate, TIME_FORMAT);
	}

	public static String friendlyDay(String originalDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);

		try {
			Date orgDate = sdf.parse(originalDate);

			Calendar orgCal = Calendar.getInstance();
			orgCal.setTime(orgDate);			
			
			Calendar nowCal = Calendar.getInstance();
			SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT,
					Locale.US);
			
			// Days are compared as yyyy-MM-dd strings, so any time on the same calendar day
			// matches, whatever the hour.
			String nowDayStr = dayFormat.format(nowCal.getTime());
			
			String orgDayStr = dayFormat.format(orgCal.getTime());
			
			if (nowDayStr.equals(orgDayStr)){
				return "今天";
			}
			
			long nowTime = nowCal.getTimeInMillis();
			// Steps back a fixed 24 and then 48 hours from now, formatting each as a day string to
			// test for yesterday and the day before; anything older, or unparseable, goes to
			// formatChineseDate.
			long yesterdayTime = nowTime - 24 * 60 * 60 * 1000; // 昨天
			nowCal.setTimeInMillis(yesterdayTime);
			nowDayStr = dayFormat.format(nowCal.getTime());
			if (nowDayStr.equals(orgDayStr)){
				return "昨天";
			}
			
			long beforeYesterdayTime = yesterdayTime - 24 * 60 * 60 * 1000; // 前天
			nowCal.setTimeInMillis(beforeYesterdayTime);
			nowDayStr = dayFormat.format(nowCal.getTime());
			if (nowDayStr.equals(orgDayStr)){
				return "前天";
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return formatChineseDate(originalDate);
	}

	public static String formatChineseDate(String originalDate) {
		if (originalDate == null) {
			return null;
		} else {
			SimpleDateFormat sdfOrg = new SimpleDateFormat(DATE_FORMAT,
					Locale.US);
			try {
				Date orgDate = sdfOrg.parse(originalDate);
				
                Calendar orgCal = Calendar.getInstance();
                orgCal.setTime(orgDate);
                
                int orgYear = orgCal.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so a stored index of 2 becomes month 3 in the
                // label; the year appears only when it differs from the current year.
                int orgMonth = orgCal.get(Calendar.MONTH) + 1;
                int orgDay = orgCal.get(Calendar.DAY_OF_MONTH);
                                
                Calendar nowCal = Calendar.getInstance();
                int nowYear = nowCal.get(Calendar.YEAR);
                if (nowYear == orgYear){
                	return orgMonth + "月" + orgDay + "日";                	
                } else { 
                	return orgYear + "年" +  orgMonth + "月" + orgDay + "日";
                }
			} catch (ParseException e) {
				return originalDate;
			}
		}
	}

	public static String toDayString(String dateTime) {
		if (dateTime == null) {
			return null;
		} else {
			SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT, Locale.US);

			try {
                // Parsing stops once the pattern is matched, so trailing text is ignored and a
                // value ending in 14:20 reduces to its day part.
                Date date = dayFormat.parse(dateTime);
				
				return dayFormat.format(date);
			} catch (ParseException e) {
				return dateTime;
			}
		}
	}
	
	/**
	 * 解析GMT时间格式
	 */
	public static Date parseUtc(String utc) {
		// Reads fixed character positions of a yyyy-MM-dd?HH:mm:ss.SSS layout without checking the
		// separator characters; shorter input throws StringIndexOutOfBoundsException and
		// non-digits throw NumberFormatException.
		String year = utc.substring(0, 4);
		String month = utc.substring(5, 7);
		String day = utc.substring(8, 10);
		String hour = utc.substring(11, 13);
		String min = utc.substring(14, 16);
		String second = utc.substring(17, 19);
		int millis = Integer.valueOf(utc.substring(20, 23));
		
		Calendar cal = new GregorianCalendar(Integer.valueOf(year),
				Integer.valueOf(month) - 1, Integer.valueOf(day),
				Integer.valueOf(hour), Integer.valueOf(min),
				Integer.valueOf(second));
		
		cal.set(Calendar.MILLISECOND, millis);
		// The zone is set before anything reads the calendar, so getTimeInMillis computes the
		// instant from the fields as UTC rather than in the device zone.
		cal.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		return new Date(cal.getTimeInMillis());
		
	}
	
}
