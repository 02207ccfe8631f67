/*
 * Formats and parses date strings with SimpleDateFormat and Calendar, building a new formatter per
 * call. Most string methods expect input in DATE_FORMAT ("yyyy-MM-dd HH:mm"). They return the
 * input unchanged when it is null or fails to parse. formatRelativeDate falls back to
 * formatChineseDate, and isSameDay relies on formatDayOnly.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.ui.utils.FriendlyDateFormat;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A class that contains several useful date formatting methods
 */
public class DateUtils {

	public static String DATE_TIME_MILLIS_FORMAT = "EEE MMM dd HH:mm:ss.SSS z yyyy";
	public static String DATE_FORMAT = "yyyy-MM-dd HH:mm";
	public static String MINUTE_SECOND_FORMAT = "mm:ss";
	public static String DATE_ONLY_FORMAT = "yyyy-MM-dd";
	public static String MONTH_DAY_TIME_FORMAT = "MM-dd HH:mm";
	public static String TIME_ONLY_FORMAT = "HH:mm";
	public static String DATE_TIME_ZONE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
	public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getFullDateTime() {
		// Formats today at 23:59:59, not the current moment; the milliseconds come from the
		// current time because Calendar.set leaves that field untouched.
		return formatEndOfToday(DATE_TIME_MILLIS_FORMAT);
	}

	public static String getCurrentMinuteSecond() {
		return formatMinuteSecond(new Date());
	}

	public static String getCurrentDateTimeWithZone() {
		return new SimpleDateFormat(DATE_TIME_ZONE_FORMAT, Locale.US)
				.format(new Date());
	}

	public static String reformatDate(String dateStr, String format) {
		String result = dateStr;
		if (dateStr == null) {

		} else if (format == null) {

		} else {
			// The input must start with DATE_FORMAT. DateFormat.parse(String) ignores trailing
			// text, so a value with seconds still parses. The output formatter uses the default
			// locale.
			SimpleDateFormat simpleDate = new SimpleDateFormat(DATE_FORMAT,
					Locale.US);
			try {
				Date date = simpleDate.parse(dateStr);
				simpleDate = new SimpleDateFormat(format);
				result = simpleDate.format(date);
			} catch (ParseException e) {

			}
		}
		return result;
	}

	public static boolean isSameDay(String dateStr1, String dateStr2) {
		boolean isSame = false;

		if (dateStr1 == null) {

		} else if (dateStr2 == null) {

		} else {
			String date1 = formatDayOnly(dateStr1);
			String date2 = formatDayOnly(dateStr2);

			if (date1 == null) {

			} else if (date2 == null) {

			} else {
				// formatDayOnly returns unparseable input unchanged, so two identical unparseable
				// strings count as the same day.
				isSame = date1.equals(date2);
			}
		}
		return isSame;
	}

	public static String formatMinuteSecond(Date date) {
		return new SimpleDateFormat(MINUTE_SECOND_FORMAT, Locale.ENGLISH)
				.format(date);
	}

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(date);
	}

	public static String getWeekdayName(Date date) {
		String weekDayName = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); anything else gets the
		// fallback label.
		switch (weekday) {
		case 1:
			weekDayName = "星期日";
			break;
		case 2:
			weekDayName = "星期一";
			break;
		case 3:
			weekDayName = "星期二";
			break;
		case 4:
			weekDayName = "星期三";
			break;
		case 5:
			weekDayName = "星期四";
			break;
		case 6:
			weekDayName = "星期五";
			break;
		case 7:
			weekDayName = "星期六";
			break;
		default:
			weekDayName = "未识别";
		}
		return weekDayName;
	}

	public static String formatEndOfToday(String format) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE), 23, 59, 59);
		Date date = calendar.getTime();
		return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
	}

	public static String formatMonthDay(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);
		FriendlyDateFormat sdfw = new FriendlyDateFormat("# HH:mm",
				"M月dd日");
		try {
			// Blank input and any parse or format exception both give an empty string.
			if (!StrUtils.isBlankString(str))
				return sdfw.format(sdf.parse(str));
			else
				return "";
		} catch (Exception e) {
			return "";
		}

	}

	public static String formatMonthDayTime(String dateStr) {
		return reformatDate(dateStr, MONTH_DAY_TIME_FORMAT);
	}

	public static String formatTime(String dateStr) {
		return reformatDate(dateStr, TIME_ONLY_FORMAT);
	}

	public static String formatRelativeDate(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		try {
			Date date = sdf.parse(dateStr);

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			Calendar today = Calendar.getInstance();

			sdf = new SimpleDateFormat(DATE_ONLY_FORMAT, Locale.US);
			// Compares calendar-day strings; the reference is then stepped back 24 hours, then 48,
			// for the yesterday and day-before checks.
			String refDay = sdf.format(today.getTime());
			String dateDay = sdf.format(cal.getTime());

			if (refDay.equals(dateDay)) {
				return "今天";
			}

			long oneDay = 24 * 60 * 60 * 1000;
			long todayTime = today.getTimeInMillis();
			long yesterday = todayTime - oneDay;

			today.setTimeInMillis(yesterday);
			refDay = sdf.format(today.getTime());
			if (refDay.equals(dateDay)) {
				return "昨天";
			} else {
				today.setTimeInMillis(yesterday - oneDay);
				refDay = sdf.format(today.getTime());
				if (refDay.equals(dateDay)) {
					return "前天";
				}
			}

		} catch (ParseException e) {

		}

		return formatChineseDate(dateStr);
	}

	public static String formatChineseDate(String dateStr) {
		String formatDateStr = dateStr;
		if (dateStr == null) {

		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
			try {
				Date date = sdf.parse(dateStr);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);

				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				// Calendar.MONTH is zero-based, so March (2) becomes 3. The day is printed without
				// padding, giving "3月5日" in the current year; other years are prefixed with the
				// year.
				month++;

				Calendar today = Calendar.getInstance();
				int todayYear = today.get(Calendar.YEAR);

				if (todayYear == year) {
					formatDateStr = month + "月" + day + "日";
				} else {
					formatDateStr = year + "年" + month + "月" + day + "日";
				}

			} catch (ParseException e) {

			}
		}
		return formatDateStr;
	}

	public static String formatDayOnly(String dateStr) {
		String formatDateStr = dateStr;
		if (dateStr == null) {

		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_ONLY_FORMAT,
					Locale.US);
			try {
				Date date = sdf.parse(dateStr);
				// Parsing the leading yyyy-MM-dd and reformatting drops any time part, so two
				// times on one day yield equal strings.
				formatDateStr = sdf.format(date);
			} catch (ParseException e) {

			}
		}
		return formatDateStr;
	}

	public static Date parseUtcDateTime(String dateStr) {

		// Reads fields at fixed offsets, so the input needs at least 23 characters. A short string
		// makes substring throw, and non-digits make Integer.valueOf throw.
		String year = dateStr.substring(0, 4);
		String month = dateStr.substring(5, 7);
		String day = dateStr.substring(8, 10);
		String hour = dateStr.substring(11, 13);
		String minutes = dateStr.substring(14, 16);
		String seconds = dateStr.substring(17, 19);
		String milliseconds = dateStr.substring(20, 23);

		// The month is reduced by one because GregorianCalendar expects zero-based months.
		Calendar cal = new GregorianCalendar(Integer.valueOf(year),
				Integer.valueOf(month) - 1, Integer.valueOf(day),
				Integer.valueOf(hour), Integer.valueOf(minutes),
				Integer.valueOf(seconds));

		cal.set(Calendar.MILLISECOND, Integer.valueOf(milliseconds));
		cal.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		return new Date(cal.getTimeInMillis());
	}

}
