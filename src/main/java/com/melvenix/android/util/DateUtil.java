/*
 * Static date helpers built on the default-zone Calendar: day, week and month ranges after
 * shifting a date by a Calendar field, day arithmetic driven by a month-length table, field
 * queries and comparisons, and text formatting through the DateFields snapshot. Weeks run Monday
 * to Sunday, and range ends are set to 23:59:59. The February entry of DAYS_IN_MONTH is shared
 * mutable state: setFebruaryDays rewrites it for a given year, plusDays and addDays call it before
 * reading the table, and getDaysInMonth computes February itself.
 */
package com.melvenix.android.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday.
     */
    public static final String[] WEEKDAY_NAMES = new String[] {
            "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"
    };

    /**
     * Indexed by the zero-based Calendar month; getMonthAbbr subtracts 1 from a one-based month
     * first.
     */
    public static final String[] MONTH_NAMES = new String[] {
        "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
        "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * Public and mutable: entry 1 holds February's length for whichever year was last passed to
     * setFebruaryDays.
     */
    public static final int[] DAYS_IN_MONTH = new int[] {
        31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };

    public static long MILLIS_PER_DAY = 86400000L;

    private DateUtil() {
    }

    // [start, end]
    public static Date[] getWeekRange(Date date, int field, int amount) {
        // Shifts a copy of date by amount units of field, then takes the Monday and the Sunday of
        // the resulting week; for example, WEEK_OF_YEAR and 1 from a Wednesday gives next week's
        // Monday through Sunday.
        Date[] weekRange = new Date[2];

        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);
        tempCal.add(field, amount);

        weekRange[0] = getWeekStart(tempCal.getTime());
        weekRange[1] = getWeekEnd(tempCal.getTime());

        // Needed because getWeekStart clears time only down to seconds and getWeekEnd keeps the
        // input's time of day.
        weekRange[0] = getDayStart(weekRange[0]);
        weekRange[1] = getDayEnd(weekRange[1]);

        return weekRange;
    }

    public static Date[] getNextWeekRange(Date date) {
        return getWeekRange(date, Calendar.WEEK_OF_YEAR, 1);
    }

    public static Date[] getLastWeekRange(Date date) {
        return getWeekRange(date, Calendar.WEEK_OF_YEAR, -1);
    }

    // [start, end]
    public static Date[] getMonthRange(Date date, int field, int amount) {
        // Same pattern for months: MONTH and 1 from any day in January gives February 1 at
        // 00:00:00.000 through February 28 or 29 at 23:59:59.
        Date[] monthRange = new Date[2];

        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);
        tempCal.add(field, amount);

        monthRange[0] = getMonthStart(tempCal.getTime());
        monthRange[1] = getMonthEnd(tempCal.getTime());

        // getMonthEnd keeps the input's time of day, so getDayEnd moves it to 23:59:59.
        monthRange[0] = getDayStart(monthRange[0]);
        monthRange[1] = getDayEnd(monthRange[1]);

        return monthRange;
    }

    public static Date[] getNextMonthRange(Date date) {
        return getMonthRange(date, Calendar.MONTH, 1);
    }

    public static Date[] getLastMonthRange(Date date) {
        return getMonthRange(date, Calendar.MONTH, -1);
    }

    public static Date getTodayStart() {
        return truncateToDate(new Date());
    }

    // 给date加上amount天
    public static Date plusDays(Date date, int amount) {
        // Adds amount to the day number, then walks forward, subtracting each month's length until
        // the remainder fits. After December it moves to January of the next year and refreshes
        // February for that year. The time of day is kept.
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);
        int year = tempCal.get(Calendar.YEAR),
            month = tempCal.get(Calendar.MONTH),
            day = tempCal.get(Calendar.DAY_OF_MONTH);
        DateUtil.setFebruaryDays(year);
        day += amount;
        while (true) {
            if (month > 11) {
                ++year;
                setFebruaryDays(year);
                month = 0;
            }
            day -= DAYS_IN_MONTH[month];
            // Example: day 30 of a 31-day January plus 2 gives 32. Subtracting 31 leaves 1 and
            // moves to February, and 1 minus 28 is negative, so 1 is restored: February 1. When
            // the count lands exactly on a month's end, the result is day 0 of the next month,
            // which the lenient Calendar turns into the previous month's last day.
            if (day >= 0) {
                ++month;
            } else {
                day += DAYS_IN_MONTH[month];
                break;
            }
        }
        tempCal.set(Calendar.YEAR, year);
        tempCal.set(Calendar.MONTH, month);
        tempCal.set(Calendar.DAY_OF_MONTH, day);
        return tempCal.getTime();
    }

    // 从date往前退amount天
    public static Date addDays(Date date, int amount) {
        // Moves date backward by amount days. It first converts the input to the days left to the
        // end of the current month plus amount, then subtracts whole months going back. When the
        // count goes negative, its magnitude is the day in that month.
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);
        int year = tempCal.get(Calendar.YEAR),
            month = tempCal.get(Calendar.MONTH),
            day = tempCal.get(Calendar.DAY_OF_MONTH);
        DateUtil.setFebruaryDays(year);
        // Example: March 10 minus 10 gives 10 + 31 - 10 = 31. Subtracting March's 31 leaves 0,
        // which is not negative, so the walk steps to February, and 0 - 28 = -28 gives February 28
        // in a common year.
        amount += DAYS_IN_MONTH[month] - day;
        while (true) {
            // Stepping back past January wraps to December of the previous year and refreshes
            // February for that year.
            if (month < 0) {
                month = 11;
                --year;
                setFebruaryDays(year);
            }
            amount -= DAYS_IN_MONTH[month];
            if (amount < 0) {
                day = -amount;
                break;
            }
            month--;
        }
        tempCal.set(Calendar.YEAR, year);
        tempCal.set(Calendar.MONTH, month);
        tempCal.set(Calendar.DAY_OF_MONTH, day);
        return tempCal.getTime();
    }

    // 返回date所在的月份
    public static int getMonthIndex(Date date) {
        // Zero-based: January is 0.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MONTH);
    }

    // 返回date所在的月份，注意：这里加了1
    public static int getMonthNumber(Date date) {
        return getMonthIndex(date) + 1;
    }

    public static String getMonthAbbr(int month) {
        // Expects a one-based month: 1 gives "Jan", and values outside 1 to 12 throw
        // ArrayIndexOutOfBoundsException.
        return MONTH_NAMES[month - 1];
    }

    // 返回Date所在的月份名称
    public static String getMonthName(Date date) {
        return MONTH_NAMES[getMonthIndex(date)];
    }

    public static int getDayOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear2(Date date) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);
        return tempCal.get(Calendar.YEAR);
    }

    public static Date[] getDayRange(Date date, int field, int amount) {
        // Shifts a copy of date by amount units of field, then returns that day from 00:00:00.000
        // to 23:59:59.
        Date[] DayRange = new Date[2];
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);
        tempCal.add(field, amount);
        DayRange[0] = getDayStart(tempCal.getTime());
        DayRange[1] = getDayEnd(tempCal.getTime());
        return DayRange;
    }

    public static Date[] getTomorrowRange(Date date) {
        return getDayRange(date, Calendar.DAY_OF_MONTH, 1);
    }

    public static Date[] getYesterdayRange(Date date) {
        return getDayRange(date, Calendar.DAY_OF_MONTH, -1);
    }

    // 对date按field加减amount后，返回当天的起始时间
    public static Date addToStartOfDay(Date date, int field, int amount) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(date);
        tempCal.add(field, amount);
        return getDayStart(tempCal.getTime());
    }

    /**
     * Compares only the day numbers, so the 5th of two different months or years counts as the
     * same.
     */
    public static boolean isSameDayOfMonth(Date a, Date b) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(a);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(b);

        return cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static String format(Date date) {
        // Same output as formatDate(date): year, month and day joined by hyphens, in the default
        // zone.
        return formatDate(date);
    }

    public static String formatDateTime(Date date) {
        // The date part is zero-padded, but the time part from formatTime is not.
        return new DateFields(date).toString();
    }

    public static String formatDate(Date date) {
        return new DateFields(date).formatYmd("-");
    }

    public static String formatWithSeparator(Date date, String separator) {
        // Gives month and day with no year; for month index 2, day 5 and separator "/" the result
        // is "03/05".
        return new DateFields(date).formatMonthDayWith(separator);
    }

    public static String formatDate(Date date, String separator) {
        return new DateFields(date).formatYmd(separator);
    }

    public static String formatMonthDay(Date date) {
        // With an empty separator, month index 2 and day 5 give "0305".
        return new DateFields(date).formatMonthDayWith("");
    }

    public static String formatChineseDate(Date date) {
        return new DateFields(date).formatChinese();
    }

    public static String formatChineseMonthDay(Date date) {
        return new DateFields(date).formatChineseMonthDay();
    }

    public static boolean isLastDayOfMonth(Date date) {
        // Uses getDaysInMonth, so February 29 is the last day in a leap year and February 28 is
        // the last day otherwise.
        return DateUtil.getDayOfMonth(date) == getDaysInMonth(date);
    }

    public static int getWeekdayIndex(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        // Returns 1 for Sunday through 7 for Saturday, not a zero-based index.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Counts the calendar-month difference and adds one when the end's day of month is later than
     * the start's; times are ignored.
     */
    public static int monthsBetween(Date startDate, Date endDate) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(startDate);
        int year1 = tempCal.get(Calendar.YEAR),
            month1 = tempCal.get(Calendar.MONTH),
            day1 = tempCal.get(Calendar.DAY_OF_MONTH);

        tempCal = Calendar.getInstance();
        tempCal.setTime(endDate);
        int year2 = tempCal.get(Calendar.YEAR),
            month2 = tempCal.get(Calendar.MONTH),
            day2 = tempCal.get(Calendar.DAY_OF_MONTH);

        int months = (year2 - year1) * 12 + (month2 - month1);
        // Examples: January 10 to March 15 gives 2 + 1 = 3, January 15 to March 10 gives 2, and an
        // end before the start gives a negative or zero count.
        if (day1 < day2) {
            months++;
        }

        return months;
    }

    public static boolean isOnOrBefore(Calendar date1, Calendar date2) {
        // Compares year, then month, then day, each calendar in its own zone, ignoring time, so
        // two times on the same day give true.
        return date1.get(Calendar.YEAR) <= date2.get(Calendar.YEAR) &&
            (date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR) ||
                (date1.get(Calendar.MONTH) <= date2.get(Calendar.MONTH) &&
                    (date1.get(Calendar.MONTH) != date2.get(Calendar.MONTH) ||
                     date1.get(Calendar.DAY_OF_MONTH) <= date2.get(Calendar.DAY_OF_MONTH))));
    }

    public static Date getTodayBegin(boolean changeHour) {
        // Start of the current day in the default zone, 00:00:00.000.
        return getDayStart(new Date());
    }

    public static Date getTodayEnd(boolean changeHour) {
        return getDayEnd(new Date());
    }

    /**
     * Day 1 of the given date's month at 00:00:00.000.
     */
    public static Date getMonthStart(Date month) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(month);
        tempCal.set(Calendar.DAY_OF_MONTH, 1);
        tempCal.set(Calendar.HOUR_OF_DAY, 0);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 0);
        return tempCal.getTime();
    }

    public static Date getMonthEnd(Date month) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(month);
        // The time of day is left as in the input.
        tempCal.set(Calendar.DAY_OF_MONTH, getDaysInMonth(month));
        return tempCal.getTime();
    }

    /**
     * Milliseconds are cleared as well, as truncateToDate does.
     */
    public static Date getDayStart(Date day) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(day);
        tempCal.set(Calendar.HOUR_OF_DAY, 0);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        tempCal.set(Calendar.MILLISECOND, 0);
        return tempCal.getTime();
    }

    /**
     * The millisecond field is not set, so it keeps the input's value.
     */
    public static Date getDayEnd(Date day) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(day);
        tempCal.set(Calendar.HOUR_OF_DAY, 23);
        tempCal.set(Calendar.MINUTE, 59);
        tempCal.set(Calendar.SECOND, 59);
        return tempCal.getTime();
    }

    public static Date getWeekEnd(Date day) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(day);
        // 8 minus DAY_OF_WEEK: Monday (2) gives 6 and Saturday (7) gives 1, while Sunday (1) gives
        // 7, which the next check turns into 0.
        int daysLeft = 7 - tempCal.get(Calendar.DAY_OF_WEEK) + 1;
        if (daysLeft == 7) { // Sunday is already the end of the week
            daysLeft = 0;
        }
        // plusDays keeps the input's time of day.
        return plusDays(tempCal.getTime(), daysLeft);
    }

    /**
     * Clears hours, minutes and seconds, but not milliseconds, then goes back to Monday through
     * addDays; Saturday (7) goes back 5.
     */
    public static Date getWeekStart(Date day) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(day);
        tempCal.set(Calendar.HOUR_OF_DAY, 0);
        tempCal.set(Calendar.MINUTE, 0);
        tempCal.set(Calendar.SECOND, 0);
        int daysBack = tempCal.get(Calendar.DAY_OF_WEEK) - 2; // Monday gives 0, Sunday goes back 6
        if (daysBack < 0) {
            daysBack = 6;
        }
        return addDays(tempCal.getTime(), daysBack);
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 is a leap year, except century years, which must also be
        // divisible by 400.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Rewrites the shared table entry, which changes what later table lookups of February return.
     */
    public static void setFebruaryDays(int year) {
        if (isLeapYear(year)) {
            DAYS_IN_MONTH[1] = 29;
        } else {
            DAYS_IN_MONTH[1] = 28;
        }
    }

    public static int getDaysInMonth(Date month) {
        int days;
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTime(month);
        int year = tempCal.get(Calendar.YEAR),
            monthNumber = tempCal.get(Calendar.MONTH) + 1;
        // February is computed from the leap rule rather than read from the table, so the result
        // does not depend on the last setFebruaryDays call.
        if (monthNumber == 2) {
            if (isLeapYear(year)) {
                days = 29;
            } else {
                days = 28;
            }
        } else {
            days = DAYS_IN_MONTH[monthNumber-1];
        }

        return days;
    }

    public static String[] getDaysOfMonthStrings(Date month) {
        Calendar.getInstance().setTime(month);
        // Returns "1" through "n" for the month's length, for example 30 entries for April.
        int days = getDaysInMonth(month);
        String[] array = new String[days];
        for (int i = 1; i <= days; i++) {
            array[i-1] = String.valueOf(i);
        }
        return array;
    }

    /**
     * Same result as getDayStart: midnight with milliseconds cleared.
     */
    public static Date truncateToDate(Date d) {
        Calendar cal = Calendar.getInstance();

        cal.setTime(d);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * Snapshot of one Date's calendar fields, read in a named zone or the default one. month is
     * zero-based and dayOfWeek runs from 1 (Sunday) to 7. The formatters add 1 to month and
     * zero-pad month and day to two digits.
     */
    public static class DateFields
    {
        public final int year,
            month,
            dayOfMonth,
            hour,
            minute,
            second,
            dayOfWeek;

        /**
         * null means the default zone; an id that TimeZone.getTimeZone does not recognise resolves
         * to GMT.
         */
        public final String timeZone;

        // format: yyyy-MM-dd(EEE)
        public String formatWithWeekday() {
            // Example: month 2 (March) becomes "03", and day 5 becomes "05".
            String month = this.month + 1 < 10? "0" + (this.month + 1): this.month + 1 + "";
            String day = dayOfMonth < 10? "0" + dayOfMonth: dayOfMonth + "";
            StringBuilder sb =  new StringBuilder();
            sb.append(year)
                .append('-')
                .append(month)
                .append('-')
                .append(day)
                .append("(")
                .append(WEEKDAY_NAMES[dayOfWeek - 1])
                .append(")");
            return sb.toString();
        }// end method

        // format: yyyy-MM-dd
        public String formatYmd(String separator) {
            // Takes any separator; "/" with month index 2 and day 5 gives year/03/05.
            String month = this.month + 1 < 10? "0" + (this.month + 1): this.month + 1 + "";
            String day = dayOfMonth < 10? "0" + dayOfMonth: dayOfMonth + "";
            StringBuilder sb =  new StringBuilder();
            sb.append(year)
                .append(separator)
                .append(month)
                .append(separator)
                .append(day);
            return sb.toString();
        }// end method

        public String formatMonthDayWith(String separator) {
            String month = this.month + 1 < 10? "0" + (this.month + 1): this.month + 1 + "";
            String day = dayOfMonth < 10? "0" + dayOfMonth: dayOfMonth + "";
            StringBuilder sb =  new StringBuilder();
            sb.append(month)
                    .append(separator)
                    .append(day);
            return sb.toString();
        }// end method

        // format: yyyy年MM月dd日
        public String formatChinese() {
            String month = this.month + 1 < 10? "0" + (this.month + 1): this.month + 1 + "";
            String day = dayOfMonth < 10? "0" + dayOfMonth: dayOfMonth + "";
            StringBuilder sb =  new StringBuilder();
            sb.append(year)
                    .append("年")
                    .append(month)
                    .append("月")
                    .append(day)
                    .append("日");
            return sb.toString();
        }// end method

        public String formatChineseMonthDay() {
            // Gives month and day with Chinese unit characters and no year.
            String month = this.month + 1 < 10? "0" + (this.month + 1): this.month + 1 + "";
            String day = dayOfMonth < 10? "0" + dayOfMonth: dayOfMonth + "";
            StringBuilder sb =  new StringBuilder();
            sb.append(month)
                    .append("月")
                    .append(day)
                    .append("日");
            return sb.toString();
        }// end method

        // 星期几(不是从0开始)
        public int getWeekday() {
            // Same value as Calendar.DAY_OF_WEEK.
            return dayOfWeek;
        }

        public Date toDate() {
            // Rebuilds the date in the same zone with second precision; the millisecond field is
            // not set, so it keeps the value from the current instant.
            Calendar c = timeZone == null ? Calendar.getInstance()
                : Calendar.getInstance(TimeZone.getTimeZone(timeZone));
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, second);
            return c.getTime();
        }// end method

        public DateFields(Date date) {
            this(date, null);
        }

        public DateFields(long millisecond, String timeZone) {
            this(new Date(millisecond), timeZone);
        }

        /**
         * All fields are read from one Calendar after setTime, so they describe the same instant.
         */
        public DateFields(Date date, String timeZone) {
            this.timeZone = timeZone;

            Calendar c = null;
            if(timeZone == null)
                c = Calendar.getInstance();
            else
                c = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
            c.setTime(date);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            second = c.get(Calendar.SECOND);
        }// end constructor

        public int getDay() {
            return dayOfMonth;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getMonth() {
            return month;
        }


        public int getSecond() {
            return second;
        }


        public String getTimeZone() {
            return timeZone;
        }


        public int getYear() {
            return year;
        }

        public String formatTime() {
            // The fields are not zero-padded: 9 hours, 5 minutes and 7 seconds give "9:5:7".
            return hour + ":" + minute + ":" + second;
        }

        @Override
        public String toString() {
            return formatYmd("-") + " " + formatTime();
        }
    }// end class

}
