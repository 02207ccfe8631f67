/*
 * Formats and parses dates with three shared formats (date, date-time, time) or with a pattern
 * given by the caller, and converts results to java.sql Time, Timestamp or Unix seconds. Many
 * helpers route through the synchronized formatWithFormat or parseWithFormat, which return null
 * for null input. Methods that build a fresh SimpleDateFormat per call, such as formatPattern,
 * parseDatePattern and formatNow, take no lock. Parse failures surface as IllegalArgumentException
 * wrapping the ParseException.
 */
package com.dornemex.eas.eclite.ui.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    /**
     * These shared formats keep mutable state; every use of them inside this class runs within a
     * static synchronized method, which locks on DateUtils2.class.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Private constructor: the class holds only static members.
     */
    private DateUtils2() {

    }

    /**
     * Static synchronized methods all share the class lock, so calls on the shared formats run one
     * at a time.
     */
    public static synchronized String formatWithFormat(Date date, DateFormat format) {
        if (date == null) {
            return null;
        }
        return format.format(date);
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        return formatWithFormat(date, dateFormat);
    }

    public static String formatTime(Date date) {
        if (date == null) {
            return null;
        }
        return formatWithFormat(date, timeFormat);
    }

    public static String formatDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return formatWithFormat(date, dateTimeFormat);
    }

    /**
     * A null date gives the caller's fallback; otherwise the result uses the full date-time
     * format, not the date-only one.
     */
    public static String formatDateDefault(Date date, String defaultStr) {
        if (date == null) {
            return defaultStr;
        }
        return formatDateTime(date);
    }

    public static String formatDatePatternAlt(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        DateFormat format = new SimpleDateFormat(pattern);
        return formatWithFormat(date, format);
    }

    public static String formatDatePattern(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return formatWithFormat(date, new SimpleDateFormat(pattern));
    }

    /**
     * Gives the same result as formatWithFormat and takes the same class lock.
     */
    public static synchronized String formatDateAlt(Date date, DateFormat format) {
        if (date == null) {
            return null;
        }
        return format.format(date);
    }

    /**
     * The Long is unboxed for new Date, so a null argument throws NullPointerException.
     */
    public static String formatSlashDate(Long millis) {
        return formatPattern(new Date(millis), "yyyy/MM/dd");
    }

    public static String formatDateTimeFull(Date date) {
        return formatPattern(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatHourMinute(Long millis) {
        return formatPattern(new Date(millis), "HH:mm");
    }

    public static Timestamp toTimestamp(Date date) {
        return new Timestamp(date.getTime());
    }

    public static Long toUnixSeconds(Date date) {
        // Integer division drops the milliseconds: 1999 ms gives 1.
        return new Long(date.getTime() / 1000L);
    }


    // Parse methods

    public static synchronized Date parseWithFormat(String dateStr, DateFormat format) {

        // The null check sits inside the try, so null returns null without parsing.
        // DateFormat.parse(String) reads from the start of the text and may ignore trailing
        // characters.
        try {
            if (dateStr == null) {
                return null;
            }
            return format.parse(dateStr);

        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Takes no lock itself; parseDate calls it while holding the class lock around the shared
     * dateTimeFormat.
     */
    public static Date parseDateWith(String dateStr, DateFormat dateFormat) {
        try {
            return dateFormat.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Date parseDatePattern(String dateStr, String pattern) {
        return parseDateWith(dateStr, new SimpleDateFormat(pattern));
    }

    /**
     * Null returns before parsing; the Time keeps the parsed millisecond value.
     */
    public static Time parseToTime(String dateStr, DateFormat dateFormat) {
        if (dateStr == null) {
            return null;
        }
        return new Time(parseWithFormat(dateStr, dateFormat).getTime());
    }

    public static Timestamp parseToTimestamp(String dateStr, DateFormat dateFormat) {
        if (dateStr == null) {
            return null;
        }
        return new Timestamp(parseWithFormat(dateStr, dateFormat).getTime());
    }

    public static Date parseWithPattern(String dateStr, String pattern) {
        return parseWithFormat(dateStr, new SimpleDateFormat(pattern));
    }

    public static Timestamp parseTimestampPattern(String dateStr, String pattern) {
        if (dateStr == null) {
            return null;
        }
        return new Timestamp(parseWithPattern(dateStr, pattern).getTime());
    }

    public static Timestamp parseTimestampDefault(String dateStr) {
        return parseToTimestamp(dateStr, dateTimeFormat);
    }

    public static Time parseTimeDefault(String dateStr) {
        return parseToTime(dateStr, timeFormat);
    }

    public static Date parseDateDefault(String dateStr) {
        return parseWithFormat(dateStr, dateFormat);
    }

    public static Time parseTimePattern(String dateStr, String pattern) {
        if (dateStr == null) {
            return null;
        }
        return new Time(parseWithPattern(dateStr, pattern).getTime());
    }

    /**
     * Truncating division: a parsed instant 1.999 s after the epoch yields 1.
     */
    public static Long parseUnixSecondsPattern(String dateStr, String pattern) {
        return new Long(parseDatePattern(dateStr, pattern).getTime() / 1000L);
    }

    /**
     * Goes through parseDate and the shared "yyyy-MM-dd HH:mm:ss" format, so the input must carry
     * both a date and a time part.
     */
    public static Long parseUnixSeconds(String dateStr) {
        return new Long(parseDate(dateStr).getTime() / 1000L);
    }

    /**
     * Formats the current time.
     * @param pattern The pattern
     * @return String
     */
    public static String formatNow(String pattern) {
        // A fresh formatter per call, so no shared state and no lock.
        Calendar cal = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat(pattern);
        return format.format(cal.getTime());
    }

    /**
     * Formats the current date.
     * @return String
     */
    public static synchronized String getCurrentDate() {
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Formats the current date and time.
     * @return String
     */
    public static synchronized String getCurrentDateTime() {
        return dateTimeFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Parses a datetime
     * @param dateTimeStr The datetime
     * @return Date
     * @throws IllegalArgumentException if the datetime cannot be parsed
     */
    public static synchronized Date parseDate(String dateTimeStr) {
        // Synchronized because parseDateWith takes no lock while using the shared dateTimeFormat.
        return parseDateWith(dateTimeStr, dateTimeFormat);
    }

    public static String formatPattern(Date date, String pattern) {
        // A new formatter per call, so concurrent callers share nothing.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Timestamp getCurrentTimestamp() {
        // Current instant at millisecond precision.
        return new Timestamp(System.currentTimeMillis());
    }

    public static Long getCurrentUnixSeconds() {
        return new Long(System.currentTimeMillis() / 1000L);
    }

    /**
     * Same behaviour as formatWithFormat, under the same class lock.
     */
    public static synchronized String formatDateSync(Date date, DateFormat format) {
        if (date == null) {
            return null;
        }
        return format.format(date);
    }

}
