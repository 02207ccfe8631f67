/*
 * Collects static helpers for an Android app. They turn dates into short Chinese labels relative
 * to the current time and pick SimpleDateFormat patterns for chat timestamps. They parse and
 * format through a shared cache of GMT formatters, build and launch intents for the camera,
 * gallery, crop, video and filter screens, and add links for mentions, topics and URLs to
 * TextViews. The rest build static map URLs and handle files, bitmaps and strings.
 * normalizeTimestamp, parseDateWithPattern and formatDateThreadSafe share dateFormatCache and lock
 * each formatter while using it, and registerCallback creates callbackManager lazily for
 * releaseCallbacks to cancel.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.ui.activity.MakeVideoActivity;
import com.melvenix.android.ui.activity.MultiImageChooseActivity;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.activity.PlayVideoActivity;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so the cached formatters, groupId and callbackManager are process-wide
 * state shared by all callers.
 */
public class CommonUtils {

    private static byte[] cachedBytes;

    /**
     * 空字符串
     */
    public final static String EMPTY_TEXT = "";

    /**
     * Formats both now and date with one pattern, splits each at the space and compares the
     * pieces. The same date part gives "今天 HH:mm", with the seconds removed by cutting the last
     * three characters. The same first four characters (the year) give the text after the
     * five-character "yyyy年" prefix, minus seconds. Otherwise the full text minus seconds is
     * returned. For example, a time of 14:07:09 on another day of this year becomes "MM月dd日
     * 14:07".
     */
    public static String formatFeedTime(Date date) {
        // Kept as the result when formatting throws, for example on a null date, because the catch
        // block below leaves text unchanged.
        String text = new String("未知");
        try {
            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            String nowTime = df.format(now);
            String time = df.format(date);
            String[] nowTimeArr = nowTime.split(" ").clone();
            String[] timeArr = time.split(" ").clone();
            if (nowTimeArr[0].equals(timeArr[0])) {
                text = "今天 " + timeArr[1].substring(0, timeArr[1].length() - 3);
            } else if (nowTime.substring(0, 4).equals(time.substring(0, 4))) {
                text = time.substring(5, time.length() - 3);
            } else {
                text = time.substring(0, time.length() - 3);
            }
        } catch (Exception ex) {
        }

        return text;
    }

    public static String formatFullDateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return format.format(date);
    }

    /**
     * Same-day dates give "今天 HH:mm". Every other date, including one from another year, gives
     * "MM月dd日 HH:mm" with the year dropped.
     */
    public static String formatShortDateTime(Date date) {

        String text = new String("未知");
        try {

            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            String nowTime = df.format(now);
            String time = df.format(date);
            String[] nowTimeArr = nowTime.split(" ").clone();
            String[] timeArr = time.split(" ").clone();
            if (nowTimeArr[0].equals(timeArr[0])) {
                text = "今天 " + timeArr[1].substring(0, timeArr[1].length() - 3);
            } else {
                text = time.substring(5, time.length() - 3);
            }
        } catch (Exception ex) {
        }

        return text;
    }

    /**
     * 与当前时间在同一周内时返回星期名称，否则返回空字符串
     */
    private static String weekdayIfNearby(Date date) {
        Date now = new Date();
        Calendar dateCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        dateCal.setTime(date);
        nowCal.setTime(now);
        // Positive when date falls in a later year than now, negative when it falls in an earlier
        // one. Only differences of -1, 0 and 1 can produce a weekday name.
        int lYear = dateCal.get(Calendar.YEAR) - nowCal.get(Calendar.YEAR);
        if (lYear == 0) {
            if (dateCal.get(Calendar.WEEK_OF_YEAR) == nowCal.get(Calendar.WEEK_OF_YEAR)) {
                return weekdayName(dateCal.get(Calendar.DAY_OF_WEEK));
            }
        } else if (lYear == 1) {
            // Across a year boundary, only the December side is checked, because WEEK_OF_YEAR for
            // the last days of December can equal the week number of early January in the next
            // year. Month index 11 is December.
            if (nowCal.get(Calendar.MONTH) == 11) {
                if (dateCal.get(Calendar.WEEK_OF_YEAR) == nowCal.get(Calendar.WEEK_OF_YEAR)) {
                    return weekdayName(dateCal.get(Calendar.DAY_OF_WEEK));
                }
            }
        } else if (lYear == -1) {
            // Mirror case: date is in the previous year's December and now is in the following
            // January.
            if (dateCal.get(Calendar.MONTH) == 11) {
                if (dateCal.get(Calendar.WEEK_OF_YEAR) == nowCal.get(Calendar.WEEK_OF_YEAR)) {
                    return weekdayName(dateCal.get(Calendar.DAY_OF_WEEK));
                }
            }
        }
        return EMPTY_TEXT;
    }

    /**
     * Takes Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday. Any value outside 1
     * to 6, including 7, falls through to the Saturday label.
     */
    private static String weekdayName(int day) {
        if (day == 1) {
            return "周日";
        } else if (day == 2) {
            return "周一";
        } else if (day == 3) {
            return "周二";
        } else if (day == 4) {
            return "周三";
        } else if (day == 5) {
            return "周四";
        } else if (day == 6) {
            return "周五";
        } else {
            return "周六";
        }
    }

    /**
     * Hours 0–6 give 凌晨, 7–12 give 上午, 13–16 give 下午 and 17–23 give 晚上. For example, hour 13 gives
     * 下午. An hour of 24 or more returns the empty string, and a negative hour counts as 凌晨.
     */
    private static String dayPeriodName(int hour) {
        String nowPeriod = "";
        if (hour < 7) {
            nowPeriod = "凌晨";
        } else if (hour < 13) {
            nowPeriod = "上午";
        } else if (hour < 17) {
            nowPeriod = "下午";
        } else if (hour < 24) {
            nowPeriod = "晚上";
        }
        return nowPeriod;
    }

    /**
     * Moving back one day on day 1 of a month relies on the lenient default Calendar, which rolls
     * day 0 to the last day of the previous month. Comparing yyyy-MM-dd strings ignores the time
     * of day on both sides.
     */
    public static boolean isYesterday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
        Date now = cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(now).equals(df.format(date));
    }

    /**
     * An empty array returns null without calling the decoder. A non-empty array that
     * BitmapFactory cannot decode also yields null.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        if (data.length != 0)
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        else {
            return null;
        }
    }

    /**
     * Uses a cached English, GMT formatter, so the result does not depend on the device locale or
     * time zone. A null date returns null.
     */
    public static String formatDateAsctime(Date date) {
        return formatDateThreadSafe(date, "EEE MMM dd HH:mm:ss z yyyy");
    }

    public static String formatDateAsctimeMillis(Date date) {
        return formatDateThreadSafe(date, "EEE MMM dd HH:mm:ss.SSS z yyyy");
    }

    /**
     * Precondition: the view's background must be an AnimationDrawable, otherwise the cast throws
     * ClassCastException. Stopping only when running makes repeat calls harmless.
     */
    public static void stopFrameAnimation(View voicePlayBtn) {
        AnimationDrawable drawable = (AnimationDrawable) voicePlayBtn.getBackground();
        if (drawable.isRunning()) {
            drawable.stop();
        }
    }

    /**
     * Returns a SimpleDateFormat pattern, not formatted text. Callers still have to format the
     * timestamp with it.
     */
    public static String formatChatTime(long chatTimeOnMills) {
        Calendar now = Calendar.getInstance();
        long startOfDay = startOfDayMillis(now);
        return chooseDatePattern(startOfYearMillis(now), startOfDay, chatTimeOnMills, now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.DAY_OF_WEEK));
    }

    public static String formatChatTimeFull(long chatTimeOnMills) {
        Calendar now = Calendar.getInstance();
        long startOfDay = startOfDayMillis(now);
        return chooseChatDatePattern(startOfYearMillis(now), startOfDay, chatTimeOnMills, now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.DAY_OF_WEEK));
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds a new calendar from only the year, month and day, so the result is local midnight of
     * that day in the default time zone.
     */
    public static long startOfDayMillis(Calendar calendar) {
        return new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .getTimeInMillis();
    }

    /**
     * The synchronized map makes each get and put atomic on its own. When two threads miss the
     * same key at once, each creates a formatter and the later put replaces the earlier one. Both
     * instances still work, because each caller locks the instance it holds.
     */
    private static Map<String, SimpleDateFormat> dateFormatCache = Collections.synchronizedMap(new HashMap<String, SimpleDateFormat>());

    /**
     * When needChange is true the given uri is used as is. Otherwise the media store is asked for
     * a file path, and a file URI is used when one is found, with the original uri as the
     * fallback. The extras request a 1:1 crop box written to file as JPEG.
     */
    public static Intent buildCropIntent(Context context, File file, Uri uri, boolean needChange) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (needChange) {
            intent.setDataAndType(uri, "image/*");
        } else {
            String selectImage = getImagePathFromUri(context, uri);
            if (StringUtils.isNotEmpty(selectImage)) {
                intent.setDataAndType(Uri.fromFile(new File(selectImage)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
        }
        intent.putExtra("aspectX", 1);// 剪裁框宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop", "true");
        intent.putExtra("output", Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    public static int pickRequestCode = 300001;

    public static final String SOSO_MAP_API_URL = "http://st.map.soso.com/api";
    public static final String AMAP_BASE_URL = "http://www.amap.com/";
    public static final Pattern MENTION_PATTERN = Pattern.compile("@[^\\s\\$\\^\\[\\]\\?:!#%&=;@'\"<>\f$，；：“”。！、？]+", Pattern.CASE_INSENSITIVE);
    private static final Linkify.TransformFilter mentionFilter = new LinkPrefixStripFilter();

    /**
     * Holds the group id last passed to setLinkifiedText or setLinkifiedTextWithGroup. Null or
     * empty input is stored as a single space.
     */
    static String groupId = null;
    private static CountdownHelper callbackManager;

    /**
     * Longitude comes before latitude in both the center and markers values. For example, latitude
     * 1.5, longitude 2.5 at 580x200 gives "?size=580*200&zoom=16&center=2.5,1.5&markers=2.5,1.5"
     * after the base URL.
     */
    public static String buildSosoMapUrl(double latitude, double longitude, int width, int height) {
        StringBuilder builder = new StringBuilder(SOSO_MAP_API_URL);
        builder.append("?size=").append(width).append("*").append(height).append("&zoom=16&center=");
        builder.append(longitude);
        builder.append(",");
        builder.append(latitude);
        builder.append("&markers=");
        builder.append(longitude);
        builder.append(",");
        builder.append(latitude);

        return builder.toString();
    }

    /**
     * Unlike the map URL built above, this one puts latitude first in the q parameter. The address
     * is URL-encoded as UTF-8, and since UTF-8 is always supported the empty catch is not reached
     * in practice.
     */
    public static String buildAmapUrl(double latitude, double longitude, String addressStr) {

        StringBuilder builder = new StringBuilder(AMAP_BASE_URL);
        try {
            addressStr = URLEncoder.encode(addressStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        builder.append("?q=").append(latitude).append(",").append(longitude).append("&name=").append(addressStr).append("&dev=0");

        return builder.toString();
    }

    /**
     * Windows are measured from local midnight in 86400000 ms days. Today gives "H:mm" and the
     * previous day gives the literal "昨天 ", since Chinese characters are not pattern letters. Days
     * from the start of the week up to the day before yesterday give the short weekday "E", and
     * anything else gives "yy-M-d H:mm". For example, when currentDayOfWeek is 4 (Wednesday) the
     * week window begins 3 days before today's midnight, which is Sunday's midnight.
     */
    public static String chooseDatePattern(long startOfYearOnMills, long startOfDayOnMills, long chatTimeOnMills, int currentHourOfDay,
                                           int currentDayOfWeek) {
        String datePattern = "";
        if (chatTimeOnMills >= startOfDayOnMills && chatTimeOnMills < startOfDayOnMills + 86400000L) { // 今天的
            datePattern = String.format("H:mm");
        } else if (chatTimeOnMills >= startOfDayOnMills - 86400000L && chatTimeOnMills < startOfDayOnMills) { // 昨天的
            datePattern = String.format("昨天 ");
        } else if (chatTimeOnMills >= startOfDayOnMills - (currentDayOfWeek - 1) * 86400000 && chatTimeOnMills < startOfDayOnMills - 86400000L) { // 本周的
            datePattern = String.format("E");
        } else {
            datePattern = "yy-M-d H:mm";
        }
        return datePattern;
    }

    /**
     * Asks the analytics SDK to refresh online parameters, then reads the value for key. A blank
     * value is replaced by the non-blank fallback values joined with commas.
     */
    public static String getOnlineConfigValue(Context context, String key, String... values) {
        MobclickAgent.updateOnlineConfig(context);
        String result = MobclickAgent.getConfigParams(context, key);
        if (StringUtils.isBlank(result)) {
            for (int i = 0; i < values.length; i++) {
                if (StringUtils.isBlank(values[i])) {
                    continue;
                }
                if (i == values.length - 1) {
                    result += values[i];
                } else {
                    result += values[i] + ",";
                }
            }
            // A trailing comma appears when the last fallback is blank. For example, "a", "b", ""
            // builds "a,b," and this trims it to "a,b".
            if (result != null && result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * Appends the non-null parts from the largest area to the street without separators. An
     * address with every part null gives "".
     */
    public static String formatAddress(Address address) {
        StringBuilder sb = new StringBuilder();
        if (address.getAdminArea() != null) {
            sb.append(address.getAdminArea());
        }
        if (address.getSubAdminArea() != null) {
            sb.append(address.getSubAdminArea());
        }
        if (address.getLocality() != null) {
            sb.append(address.getLocality());
        }
        if (address.getSubLocality() != null) {
            sb.append(address.getSubLocality());
        }
        if (address.getThoroughfare() != null) {
            sb.append(address.getThoroughfare());
        }
        return sb.toString();
    }

    /**
     * Creates the images directory if needed and writes the bitmap as JPEG at the given quality
     * (0–100). The path is returned even when an IOException was only logged, and a null bitmap
     * leaves an empty file behind.
     */
    public static String saveBitmapToFile(String name, int quality, Bitmap saveBmp) {
        String path = FileUtils2.imagesDir + name;
        File file = null;
        FileOutputStream fops = null;
        try {
            File dirFile = new File(FileUtils2.imagesDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            file = new File(path);
            file.createNewFile();
            fops = new FileOutputStream(file);
            if (saveBmp != null && fops != null) {
                saveBmp.compress(Bitmap.CompressFormat.JPEG, quality, fops);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (fops != null) {
                try {
                    fops.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * The pattern has no zero padding, so temp, the index of the space, depends on the date and is
     * used to cut both strings. Today gives period plus "H:mm". The same year gives "昨天", a
     * weekday name, or "M月d日", each followed by the period. Other years give the full date plus
     * period. Time is appended when showTime is set, except that today always includes it. For
     * example, today at 9:05 gives "上午9:05".
     */
    public static String formatRelativeTime(Date date, boolean showTime) {
        String text = new String("未知");
        try {
            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日 H:mm:ss");
            String nowTime = df.format(now);
            String time = df.format(date);
            int temp = time.indexOf(" ");
            // Takes the date part from both strings using the date's own space index. Prefixes of
            // unequal length then simply differ, or substring throws and the catch returns "未知".
            if (nowTime.substring(0, temp).equals(time.substring(0, temp))) {
                text = dayPeriodName(date.getHours()) + time.substring(temp + 1, time.length() - 3);
            } else if (nowTime.substring(0, 4).equals(time.substring(0, 4))) {
                if (isYesterday(date)) {
                    text = "昨天" + dayPeriodName(date.getHours());
                    if (showTime) {
                        text += time.substring(temp + 1, time.length() - 3);
                    }
                } else if (!isBlankOrNull(weekdayIfNearby(date))) {
                    text = weekdayIfNearby(date) + dayPeriodName(date.getHours());
                    if (showTime) {
                        text += time.substring(temp + 1, time.length() - 3);
                    }
                } else {
                    text = time.substring(5, temp) + dayPeriodName(date.getHours());
                    if (showTime) {
                        text += time.substring(temp + 1, time.length() - 3);
                    }
                }
            } else {
                text = time.substring(0, temp) + dayPeriodName(date.getHours());
                if (showTime) {
                    text = time.substring(0, temp) + dayPeriodName(date.getHours()) + time.substring(temp + 1, time.length() - 3);
                }
            }
        } catch (Exception ex) {
            text = "未知";
        }
        return text;
    }

    /**
     * Formatting and then reparsing with the same GMT pattern drops every field the pattern lacks.
     * For example, "yyyy-MM-dd" truncates the timestamp to GMT midnight of its day. The formatter
     * is locked because SimpleDateFormat keeps mutable state between calls.
     */
    public static Date normalizeTimestamp(long timestamp, String formatString) throws WeiboException {
        SimpleDateFormat normalFormat = dateFormatCache.get(formatString);
        if (null == normalFormat) {
            normalFormat = new SimpleDateFormat(formatString, Locale.ENGLISH);
            normalFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormatCache.put(formatString, normalFormat);
        }
        try {
            synchronized (normalFormat) {
                String formatted = normalFormat.format(new Date(timestamp));
                return normalFormat.parse(formatted);
            }
        } catch (ParseException pe) {
            throw new WeiboException("Unexpected format(" + timestamp + ")");
        }
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Checking storage here first ensures buildCameraIntent returns a non-null intent below, so
     * its own toast is not shown twice.
     */
    public static void startCameraCapture(Activity activity, int reqCAPTURE, File toFile) {
        if (!isSdCardMounted()) {
            ToastUtil.showToastWithDuration(activity, "没有sd卡", Toast.LENGTH_LONG);
            return;
        }
        Intent intent = buildCameraIntent(activity, toFile);
        // Failure to start, for example with no camera activity, is shown to the user.
        try {
            activity.startActivityForResult(intent, reqCAPTURE);
        } catch (Exception e) {
            ToastUtil.showToastWithDuration(activity, activity.getString(R.string.system_does_not_have_camera), Toast.LENGTH_LONG);
        }
    }

    /**
     * The list is passed as the "source" extra and the chosen result comes back through
     * onActivityResult with requestCode.
     */
    public static void startMultiImageChoose(Activity activity, int requestCode, ArrayList<MediaFile> datas) {
        if (!isSdCardMounted()) {
            ToastUtil.showToastWithDuration(activity, "没有SD卡", Toast.LENGTH_LONG);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("source", datas);
        intent.setClass(activity, MultiImageChooseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * "ipl" carries the index of the image to open first and "sl" carries the whole list.
     */
    public static void startPhotoFilter(Activity activity, ArrayList<MediaFile> list, int requestCode, int position) {
        Intent intent = new Intent(activity, PhotoFilterActivity.class);
        intent.putExtra("ipl", position);
        intent.putExtra("sl", list); // 所有的图片地址
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Matches are searched in the TextView's current text. A SpannableString passed in must hold
     * that same text, or the span offsets will not line up with it. When the text or key is blank,
     * or nothing matches, the view is left unchanged.
     */
    public static void highlightKeywords(Context context, TextView showText, SpannableString text, String key) {
        String shownText = showText.getText().toString();
        if (StringUtils.isBlank(shownText) || StringUtils.isBlank(key)) {
            return;
        }
        int paintColor = context.getResources().getColor(R.color.keyword_nor_fc8);
        // The key is matched as literal text, so characters such as "+" or "(" match themselves.
        Pattern p = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(shownText);
        // A null text is replaced by a fresh SpannableString of the shown text, so callers can
        // pass null to highlight plain text.
        if (text == null) {
            text = new SpannableString(shownText);
        }
        while (m.find()) {
            text.setSpan(new ForegroundColorSpan(paintColor), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showText.setText(text);
        }
    }

    /**
     * Email links are added first, because the mask form of Linkify.addLinks removes existing
     * URLSpans, while the pattern forms used afterwards only add spans. The URL pattern gets no
     * scheme, so matched text becomes the link as is.
     */
    public static void setLinkifiedText(TextView view, SpannableString s, String groupId) {
        CommonUtils.groupId = (groupId == null || !StringUtils.isNotEmpty(groupId)) ? " " : groupId;
        view.setText(s);
        Linkify.addLinks(view, Linkify.EMAIL_ADDRESSES);
        Linkify.addLinks(view, URL_PATTERN, null, null, null);
        linkifyMentions(view);
        linkifyTopics(view);
    }

    private static void linkifyPrefixedSpans(final TextView view, final String prefix, final String[] stoppers) {
        String content = view.getText().toString();
        int lastPrefix = 0;
        while (lastPrefix < content.length()) {
            int idx = content.indexOf(prefix, lastPrefix);
            if (idx == -1) {
                lastPrefix = content.length();
            } else {
                int end = -1;
                for (int i = 0; i < stoppers.length; i++) {
                    int tmp = content.indexOf(stoppers[i], idx + prefix.length());
                    // The first stopper's result is taken even when it is -1. Later ones replace
                    // it only when found at a smaller positive index, so a stopper that is missing
                    // cannot erase one already found.
                    if (end < 0 || (tmp < end && tmp > 0)) {
                        end = tmp;
                    }
                }
                if (end == -1) {
                    end = content.length();
                }
                // For topics the scan resumes after the closing "#". When no closing "#" exists
                // and the text does not end with one, the start advances one character at a time
                // until it passes this occurrence.
                if (prefix.equalsIgnoreCase("#")) {
                    if (end == content.length()) {
                        if (!content.endsWith("#")) {
                            lastPrefix++;
                            continue;
                        }
                    }
                    lastPrefix = end + 1;
                } else {
                    lastPrefix = end;
                }
            }
        }
    }

    private static final Pattern URL_PATTERN = Pattern.compile("http://([\\w-]+\\.)+[\\w-]+(/[a-z,A-Z,0-9,_./?%]*)?");
    private static final Pattern URL_WITH_CHINESE_PATTERN = Pattern.compile("http://[/,.,\u4e00-\u9fa5,a-z,A-Z,0-9,_]+[\u4e00-\u9fa5]+");
    /**
     * The lazy group matches the shortest text between two "#" characters that contains neither
     * "#" nor a backslash. For example, "#a# #b#" yields two topics and "##" yields none.
     */
    private static final Pattern TOPIC_PATTERN = Pattern.compile("#([^#\\\\]+?)#");
    private static final Linkify.TransformFilter topicFilter = new LinkSuffixFilter();

    public static void linkifyMentions(TextView result) {
        // An empty scheme means the link URL is only the matched text after mentionFilter
        // transforms it.
        Linkify.addLinks(result, MENTION_PATTERN, "", null, mentionFilter);
    }

    /**
     * Returns null after a toast when external storage is not mounted, so callers must check the
     * result, as startPickImage does.
     */
    public static Intent buildPickImageIntent(Context context) {
        Intent intent = null;
        if (isSdCardMounted()) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra("return-data", false);
        } else {
            ToastUtil.showToastWithDuration(context, "没有SD卡", Toast.LENGTH_LONG);
        }
        return intent;
    }

    /**
     * Null or empty input returns null without touching the cache. Any other text is parsed with
     * the cached English, GMT formatter for the pattern, and a ParseException is rethrown as
     * WeiboException with the input in the message.
     */
    public static Date parseDateWithPattern(String strDate, String formatString) throws WeiboException {
        if (strDate == null || "".equals(strDate)) {
            return null;
        }

        Date date = null;
        SimpleDateFormat format = dateFormatCache.get(formatString);
        if (format == null) {
            format = new SimpleDateFormat(formatString, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormatCache.put(formatString, format);
        }

        try {
            synchronized (format) {
                date = format.parse(strDate);
            }
        } catch (ParseException pe) {
            throw new WeiboException("Unexpected format(" + strDate + ") returned from melvenix.com");
        }
        return date;
    }

    /**
     * The quoted 'IMG' is literal text. Names only resolve to the second, so two calls in the same
     * second return the same name.
     */
    public static String createImageFileName() {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public static String createVideoFileName() {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat("'VIDEO'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".mp4";
    }

    public static String createApkFileName() {
        long dateTaken = System.currentTimeMillis();
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "weibo_" + dateFormat.format(date) + ".apk";
    }

    /**
     * Does nothing when registerCallback has never created the helper.
     */
    public static void releaseCallbacks() {
        if (callbackManager != null) {
            callbackManager.cancel();
        }
    }

    /**
     * True only for the exact string "1". A null or any other value gives false.
     */
    public static boolean isOpenCorpIdEnabled() {
        return "1".equals(AppConfig.getInstance().getOpenCorpId());
    }

    public static boolean isOpenTenantIdEnabled() {
        return "1".equals(AppConfig.getInstance().getOpenTenantId());
    }

    /**
     * Runs getprop for the named system property and returns its first output line. The result is
     * null when the process prints nothing, and "unkonwn" when exec or the read fails. The reader
     * and process are released in finally either way.
     */
    public static String getMiuiVersionName() {
        Process process = null;
        BufferedReader br = null;
        String buildVersion = "unkonwn";
        try {
            process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            br = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            buildVersion = br.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return buildVersion;
    }

    /**
     * "V5" and "V6" select two different vendor permission-editor activities. The V5 one needs the
     * app's uid, which is looked up from the package manager. Every other value opens the generic
     * settings screen. Any failure, for example no matching activity, is only logged.
     */
    public static void openPermissionSettings(Context context) {
        try {
            Intent intent = null;
            String miuiVersionName = getMiuiVersionName();
            if ("V5".equals(miuiVersionName)) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
                intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
            } else if ("V6".equals(miuiVersionName)) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("SIGNPERMISSION", "ERROR");
        }
    }

    /**
     * Month 0 is January, so this is local midnight on January 1 of the calendar's year.
     */
    public static long startOfYearMillis(Calendar calendar) {
        return new GregorianCalendar(calendar.get(Calendar.YEAR), 0, 1, 0, 0).getTimeInMillis();
    }

    /**
     * The camera app writes the photo to toFile through EXTRA_OUTPUT. The result is null when
     * storage is not mounted, after a toast.
     */
    public static Intent buildCameraIntent(Context context, File toFile) {
        Intent intent = null;
        if (isSdCardMounted()) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(toFile));
            intent.putExtra("return-data", false);
        } else {
            ToastUtil.showToastWithDuration(context, "没有sd卡", Toast.LENGTH_LONG);
        }
        return intent;
    }

    /**
     * Checks run in cascade from newest to oldest: today gives "HH:mm", then the previous day "昨天
     * ", then the six days before today's midnight (518400000 = 6 × 86400000) give the full
     * weekday "EEEE", then this year "MM-dd", else "yyyy-MM-dd". For example, a message 3 days
     * before today's midnight gets "EEEE".
     */
    public static String chooseChatDatePattern(long startOfYearOnMills, long startOfDayOnMills, long chatTimeOnMills, int currentHourOfDay,
                                               int currentDayOfWeek) {
        String datePattern = "";
        if (chatTimeOnMills >= startOfDayOnMills && chatTimeOnMills < startOfDayOnMills + 86400000L) { // 今天的，显示“时分”
            datePattern = String.format("HH:mm");
        } else if (chatTimeOnMills >= startOfDayOnMills - 86400000L) { // 昨天的，显示“昨天”
            datePattern = String.format("昨天 ");
        } else if (chatTimeOnMills >= startOfDayOnMills - 518400000L) { // 本周的，显示“星期”
            datePattern = String.format("EEEE");
        } else if (chatTimeOnMills >= startOfYearOnMills) { // 本年的，显示“月日”
            datePattern = "MM-dd";
        } else {
            datePattern = "yyyy-MM-dd";
        }
        return datePattern;
    }

    /**
     * Creates a new formatter on each call, using the default locale and time zone.
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat simpleDate = new SimpleDateFormat(format);
        return simpleDate.format(date);
    }

    public static void startVideoRecord(Activity activity, int reqCAPTURE) {
        // Devices below API level 10 (GINGERBREAD_MR1) only get a toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            ToastUtil.showToastWithDuration(activity, "仅Android 2.3.3版本以上可用", Toast.LENGTH_SHORT);
        } else {

            Intent intent = new Intent();
            intent.setClass(activity, MakeVideoActivity.class);
            activity.startActivityForResult(intent, reqCAPTURE);
        }
    }

    /**
     * Takes a plain String and adds links in the same order as setLinkifiedText, with the same
     * groupId rule.
     */
    public static void setLinkifiedTextWithGroup(TextView text, String name, String group) {
        groupId = (group == null || !StringUtils.isNotEmpty(group)) ? " " : group;
        text.setText(name);
        Linkify.addLinks(text, Linkify.EMAIL_ADDRESSES);
        Linkify.addLinks(text, URL_PATTERN, null, null, null);
        linkifyMentions(text);
        linkifyTopics(text);
    }

    /**
     * Creates the shared helper on first use and hands it the request code with a new
     * CounterResetListener on each call.
     */
    public static void registerCallback(int requestCode) {
        if (callbackManager == null) {
            callbackManager = new CountdownHelper();
        }
        callbackManager.startCountdown(requestCode, new CounterResetListener());
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example,
     * 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of dpToPx with the same rounding. For example, 25 px at density 2.0 gives 12.5 + 0.5
     * = 13.0, which becomes 13 dp.
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * The first decode only fills outWidth and outHeight, with no pixel memory allocated, so the
     * sample size can be chosen before the real decode. An unreadable file leaves the sizes at -1,
     * giving a sample size of 1 and a null bitmap.
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Takes the larger of the rounded height and width ratios, so both sides end up at or below
     * the request. For example, 4000x3000 against 1000x1000 gives widthRatio 4 and heightRatio 3,
     * so 4 is used. BitmapFactory itself rounds non-power-of-two values down to a power of two.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio <= widthRatio ? widthRatio : heightRatio;
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }
        }

        return inSampleSize;
    }

    // 使用缓存的GMT格式器格式化日期，date为null时返回null
    public static String formatDateThreadSafe(Date date, String formatString) {
        if (date == null) {
            return null;
        }
        // Formatters are cached per pattern string with English names and GMT, so equal patterns
        // share one instance across all three cache users.
        SimpleDateFormat format = dateFormatCache.get(formatString);
        if (format == null) {
            format = new SimpleDateFormat(formatString, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormatCache.put(formatString, format);
        }
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * Expects a pattern with a single space between date and time, a five-character year prefix
     * and a three-character ":ss" suffix. For example, "yyyy-MM-dd HH:mm:ss" gives "今天 HH:mm"
     * today and "MM-dd HH:mm" on other days. Patterns without a space make timeArr[1] throw, and
     * the result stays "未知".
     */
    public static String formatWithPattern(Date date, String formatPattern) {
        String text = new String("未知");
        try {
            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat(formatPattern);
            String nowTime = df.format(now);
            String time = df.format(date);
            String[] nowTimeArr = nowTime.split(" ").clone();
            String[] timeArr = time.split(" ").clone();
            if (nowTimeArr[0].equals(timeArr[0])) {
                text = "今天 " + timeArr[1].substring(0, timeArr[1].length() - 3);
            } else {
                text = time.substring(5, time.length() - 3);
            }
        } catch (Exception ex) {
        }
        return text;
    }

    /**
     * Nothing is launched when no intent could be built, and the toast has already been shown.
     */
    public static void startPickImage(Activity activity, int REQUESTCODE_PICK) {
        Intent pickImageIntent = buildPickImageIntent(activity);
        if (pickImageIntent != null) {
            activity.startActivityForResult(pickImageIntent, REQUESTCODE_PICK);
        }
    }

    private static final String TOPIC_PLACEHOLDER = "#请插入话题名称#";
    private static final String MENTION_PREFIX = "@";

    /**
     * Replaces the current selection with the placeholder, then selects the name between its two
     * "#" marks. With selectStart 4 and a nine-character placeholder, the selection runs from 5 to
     * 12. Both selection bounds must be valid indexes into the current text.
     */
    public static void insertTopicPlaceholder(EditText v) {

        int selectStart = v.getSelectionStart();
        int selectEnd = v.getSelectionEnd();
        String text = v.getText().toString();

        // 在光标位置插入话题标记
        v.append(TOPIC_PLACEHOLDER);
        v.setText(text.subSequence(0, selectStart) + TOPIC_PLACEHOLDER + text.substring(selectEnd));

        // 选中话题名称
        v.setSelection(selectStart + 1, selectStart + TOPIC_PLACEHOLDER.length() - 1);

        CommonUtils.linkifyAll((TextView) v);

    }

    public static void linkifyTopics(TextView result) {
        Linkify.addLinks(result, TOPIC_PATTERN, "", null, topicFilter);
    }

    /**
     * Reads the DATA column of the first row for the given uri. A null cursor or a cursor with no
     * rows gives "", and a null column value is returned as null.
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        String fileName = "";
        // 用sdk中封装的方法来从系统媒体库中获取文件信息
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                fileName = cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
            cursor = null;
        } else if (cursor != null) {
            cursor.close();
            cursor = null;
        } else {
            return "";
        }
        return fileName;

    }

    /**
     * Same splitting and trimming rules as formatWithPattern, with the same "未知" fallback.
     */
    public static String formatChatDate(Date date, String pattern) {
        String text = new String("未知");
        try {
            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            String nowTime = df.format(now);
            String time = df.format(date);
            String[] nowTimeArr = nowTime.split(" ").clone();
            String[] timeArr = time.split(" ").clone();
            if (nowTimeArr[0].equals(timeArr[0])) {
                text = "今天 " + timeArr[1].substring(0, timeArr[1].length() - 3);
            } else {
                text = time.substring(5, time.length() - 3);
            }
        } catch (Exception ex) {
        }
        return text;
    }

    /**
     * Replaces the current selection with "@" and leaves the caret right after it, since both
     * selection bounds equal selectStart + 1.
     */
    public static void insertMentionPrefix(EditText v) {

        int selectStart = v.getSelectionStart();
        int selectEnd = v.getSelectionEnd();
        String text = v.getText().toString();

        // 在光标位置插入标记
        v.setText(text.subSequence(0, selectStart) + MENTION_PREFIX + v.getText().toString().substring(selectEnd));
        v.setSelection(selectStart + 1, selectStart + MENTION_PREFIX.length());
    }

    /**
     * Scans topics with "#" as the closing mark, mentions ending at a colon (ASCII or full-width)
     * or space, and URLs ending at a space or closing parenthesis.
     */
    public static void linkifyAll(TextView view) {
        linkifyPrefixedSpans(view, "#", new String[]{"#"});
        linkifyPrefixedSpans(view, "@", new String[]{":", "：", " "});
        linkifyPrefixedSpans(view, "http://", new String[]{" ", ")", "）"});
    }

    /**
     * Latitude comes before longitude in the marker value, and the red marker sits at that point.
     */
    public static String buildGoogleMapUrl(double latitude, double longitude) {
        return "http://maps.google.com/maps/api/staticmap?format=png&zoom=17&size=400x300&sensor=true&markers=color:red|"
                + latitude + "," + longitude;
    }

    public static String buildDefaultMapUrl(double latitude, double longitude) {
        return buildSosoMapUrl(latitude, longitude, 580, 200);
    }

    /**
     * Longitude comes first in the markers value.
     */
    public static String buildBaiduMapUrl(double mCNFromLatitude, double mCNFromLongitude) {
        return "http://api.map.baidu.com/staticimage?zoom=17&markerStyles=s,,0xFF0000&markers=" + mCNFromLongitude + "," + mCNFromLatitude;
    }

    /**
     * The epoch is in seconds and is multiplied by 1000, so 90 gives Date(90000). A null epoch
     * throws NullPointerException from toString before the blank check.
     */
    public static String formatEpochSeconds(Long epoch) {
        if (isBlankOrNull(epoch.toString())) {
            return "";
        }

        long seconds = epoch * 1000L;
        Date d = new Date(seconds);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(d);
    }

    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return null;
        }

        StringWriter s = new StringWriter();
        e.printStackTrace(new PrintWriter(s));
        return s.toString();
    }

    /**
     * Formats the current local time with no zero padding, so 9:05 gives "9:5". A null epoch
     * throws on toString.
     */
    public static String formatHourMinuteNow(Long epoch) {
        if (isBlankOrNull(epoch.toString())) {
            return "";
        }

        Time t = new Time();
        t.setToNow();
        return t.hour + ":" + t.minute;
    }

    /**
     * Draws each character from 62 letters and digits with java.util.Random. A length of zero or
     * less returns "".
     */
    public static String randomAlphanumeric(int length) {

        Random r = new Random();
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < length; i++) {
            s.append(alphabet.charAt(r.nextInt(alphabet.length())));
        }

        return s.toString();
    }

    public final static String EMPTY_VALUE = "";

    // string为null、空白或"null"时返回EMPTY_VALUE，否则返回string
    public static String emptyIfNull(String string) {
        if (string == null || string.trim().equals(EMPTY_VALUE) || "null".equalsIgnoreCase(string))
            return EMPTY_VALUE;
        return string;
    }

    public static final String DATE_TIME_PATTERN = "yyyy/MM/dd hh:mm:ss";

    /**
     * Parses a local-time date at midnight. DateFormat.parse(String) does not need to consume the
     * whole input, so trailing text after the date is ignored.
     */
    public static long parseSlashDateMillis(String strData) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        return df.parse(strData).getTime();
    }

    /**
     * Whitespace-only text and the literal "null" in any case count as blank, along with null and
     * "".
     */
    public static boolean isBlankOrNull(String text) {
        return (text == null || "".equals(text) || "".equals(text.trim()) || "null".equalsIgnoreCase(text));
    }

    /**
     * Keeps only the text after the last "=", or the whole path when there is none. For example,
     * "a?id=x.jpg" looks up "x.jpg" in defaultImageDir. Null or empty input looks up "DEFAULT".
     * The result is true when the file existed before delete was called.
     */
    @SuppressWarnings("deprecation")
    public static Boolean deleteCachedFile(String filePath) {

        if (filePath == null || "".equals(filePath)) {
            filePath = "DEFAULT";
        }
        String fileName = filePath.substring(filePath.lastIndexOf("=") + 1);
        File file = new File(FileUtils2.defaultImageDir + fileName);
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Clears the contents first because File.delete only removes empty directories. A path to a
     * plain file skips the clearing and deletes the file.
     */
    public static void deleteRecursively(String file) {
        try {
            deleteDirectoryContents(file);
            String filePath = file.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹中的所有文件和子文件夹，不包括文件夹自身
     */
    public static boolean deleteDirectoryContents(String filepath) {
        // The return value is true only when at least one subdirectory was found. It does not
        // report whether any deletion succeeded.
        boolean flag = false;
        File file = new File(filepath);
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            flag = false;
            for (int i = 0; i < list.length; i++) {
                File myfile;
                if (filepath.endsWith(File.separator)) {
                    myfile = new File(filepath + list[i]);
                } else {
                    myfile = new File(filepath + File.separator + list[i]);
                }
                if (myfile.isFile()) {
                    myfile.delete();
                }
                if (myfile.isDirectory()) {
                    // Each subdirectory is cleared, then passed to deleteRecursively, which clears
                    // it again and removes the now-empty directory.
                    deleteDirectoryContents(filepath + "/" + list[i]);
                    deleteRecursively(filepath + "/" + list[i]);
                    flag = true;
                }
            }
        }

        return flag;
    }

    /**
     * 格式化时间戳
     */
    public static String formatDateTimeString(String timestamp) {
        // Parses "yyyy-MM-dd HH:mm:ss" in US locale, then formats with the pattern chosen by
        // formatChatTimeFull in the default locale, so "EEEE" gives a localized weekday. Null or
        // empty input, and parse failures after logging, return "".
        String display = "";
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if (!TextUtils.isEmpty(timestamp)) {
            try {
                Date date = sdfSource.parse(timestamp);
                SimpleDateFormat sdf = new SimpleDateFormat(formatChatTimeFull(date.getTime()));
                display = sdf.format(date);
            } catch (ParseException e) {
                Logger.logErrorWithThrowable("Utils", e.getMessage(), e.fillInStackTrace());
            }
        }

        return display;
    }

    /**
     * Returns the parameter names in first-seen order. Each name is the text before "=" within its
     * "&" segment, or the whole segment. For example, "a=1&b&c=3" gives {a, b, c}, and duplicates
     * collapse. A leading "?" is not stripped.
     */
    public static Set<String> parseQueryParamNames(String qString) {
        if (qString == null) {
            return Collections.emptySet();
        }
        /*
         * A LinkedHashSet keeps the parameters in the same order as in the
         * given query string.
         */
        Set<String> result = new LinkedHashSet<String>();

        int index = 0;
        // The do-while runs at least once, so an empty string yields a set holding one empty name.
        do {
            int ampIndex = qString.indexOf('&', index);
            if (ampIndex == -1) {
                ampIndex = qString.length();
            }
            int eqIndex = qString.indexOf('=', index);
            // An "=" found beyond the current segment belongs to a later parameter, so this name
            // ends at the "&".
            if (eqIndex > ampIndex || eqIndex == -1) {
                eqIndex = ampIndex;
            }
            String param = qString.substring(index, eqIndex);
            result.add(param);
            index = ampIndex + 1;
        } while (index < qString.length());

        return Collections.unmodifiableSet(result);
    }

    public static boolean isChinaMobileNumber(final String cellPhoneNumber) {
        if (TextUtils.isEmpty(cellPhoneNumber)) {
            return false;
        }

        // Accepts exactly 11 digits starting with 1 and nothing else, so spaces, dashes or a
        // country code fail.
        Pattern pattern = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
        Matcher matcher = pattern.matcher(cellPhoneNumber);
        return matcher.matches();
    }

    /**
     * 跳转视频播放页面
     */
    public static void playVideo(Activity activity, String source) {
        // Hides the soft keyboard before the player screen opens. The video location goes in the
        // "source" extra.
        AppUtils.hideKeyboard(activity);

        Intent videoPlayIntent = new Intent(activity, PlayVideoActivity.class);
        videoPlayIntent.putExtra("source", source);
        activity.startActivity(videoPlayIntent);
    }

    public static ColorStateList buildColorStateList(int pressedColor, int focusedColor, int normalColor,
                                                     int windowFocusedColor) {
        // Colors line up index by index with the state sets below. The matching order makes a
        // pressed, enabled view use pressedColor, an enabled and focused one focusedColor, and an
        // enabled one normalColor. A disabled but focused view gets focusedColor, a window-focused
        // view gets windowFocusedColor, and any other view gets normalColor.
        int[] colors = new int[]{pressedColor, focusedColor, normalColor, focusedColor, windowFocusedColor, normalColor};
        int[][] states = new int[][]{
                // empty array means 'default'
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_window_focused}, new int[]{}};

        // ColorStateList picks the first state set that matches, so each entry must stay before
        // the less specific ones that follow it.
        return new ColorStateList(states, colors);
    }
}
