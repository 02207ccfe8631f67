package com.dornemex.eas.eclite.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 近三天的时间用 recentPattern 格式化，其中的“#”换成今天、昨天或前天；更早或将来的时间用 otherPattern。
 */
public class FriendlyDateFormat {

    private static final String[] RECENT_DAYS = { "今天", "昨天", "前天" };

    private final String recentPattern;
    private final String otherPattern;

    public FriendlyDateFormat(String recentPattern, String otherPattern) {
        this.recentPattern = recentPattern;
        this.otherPattern = otherPattern;
    }

    public String format(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        long days = Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) (24L * 60 * 60 * 1000));
        if (days >= 0 && days < RECENT_DAYS.length) {
            String text = new SimpleDateFormat(recentPattern.replace("#", "'#'"), Locale.CHINA).format(date);
            return text.replace("#", RECENT_DAYS[(int) days]);
        }
        return new SimpleDateFormat(otherPattern, Locale.CHINA).format(date);
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
