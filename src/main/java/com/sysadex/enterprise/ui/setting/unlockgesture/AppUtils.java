/*
 * Static helpers for an Android UI. They turn dates into short Chinese labels, add links to
 * TextViews, build intents for camera, crop, gallery, filter, video and settings screens, decode
 * and save bitmaps, delete files, build map URLs and handle small string checks. dateFormatCache
 * is shared by the GMT parse and format helpers, which lock each cached SimpleDateFormat while it
 * is in use. groupId is written by the two setLinkified methods, and mediaManager is created by
 * registerMediaCallback and cancelled by releaseResources. The compact-time helpers work out
 * today's and this year's start in milliseconds and pass them to a chooser, which returns a
 * SimpleDateFormat pattern; reformatDateString then applies that pattern.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.ui.activity.MakeVideoActivity;
import com.melvenix.android.ui.activity.MultiImageChooseActivity;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.activity.PlayVideoActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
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

public class AppUtils {

	public static final String EMPTY_STRING = "";
	public static final String DATE_PATTERN_SLASH = "yyyy/MM/dd hh:mm:ss";
	public static final String SOSO_MAP_API_URL = "http://st.map.soso.com/api";
	public static final String AMAP_URL = "http://www.amap.com/";

	private static final String TOPIC_PLACEHOLDER = "#请插入话题名称#";
	private static final String AT_SYMBOL = "@";
	private static byte[] cachedBytes;
	public static final String EMPTY_TEXT = "";
	/**
	 * Cache of formatters keyed by pattern string; every entry is created with Locale.ENGLISH and
	 * the GMT zone. The synchronized map only guards the map itself. SimpleDateFormat keeps
	 * mutable state, so callers lock the instance they got while they use it. Two threads may both
	 * miss and each create a formatter for one key; the later put replaces the earlier, and each
	 * thread still locks the instance it holds.
	 */
	private static Map<String, SimpleDateFormat> dateFormatCache = Collections.synchronizedMap(new HashMap<String, SimpleDateFormat>());

	public static int DEFAULT_REQUEST_CODE = 300001;
	/**
	 * Null until the first registerMediaCallback call. releaseResources cancels it but keeps the
	 * reference, so a later registration reuses the same helper.
	 */
	private static CountdownHelper mediaManager;
	/**
	 * Package-visible value set by setLinkifiedText and setLinkifiedTextWithGroup: the tap
	 * argument, or a single space when tap is null or empty.
	 */
	static String groupId;

	/**
	 * 取得 @符号 正则表达
	 */
	public static final Pattern MENTION_PATTERN = Pattern
			.compile(
					"@[^\\s\\$\\^\\[\\]\\?:!#%&=;@'\"<>\f$，；：“”。！、？]+",
					Pattern.CASE_INSENSITIVE);

	/**
	 * Applied to each mention match by linkifyMentions.
	 */
	private static final Linkify.TransformFilter mentionFilter = new StripFirstCharFilter();

	private static final Pattern URL_PATTERN = Pattern
			.compile("http://([\\w-]+\\.)+[\\w-]+(/[a-z,A-Z,0-9,_./?%]*)?");

	/**
	 * The commas in the class are literal. The match must end in at least one character from the
	 * 一-龥 range. Matching is greedy, so it runs to the last such character it can reach.
	 */
	private static final Pattern CHINESE_URL_PATTERN = Pattern
			.compile("http://[/,.,一-龥,a-z,A-Z,0-9,_]+[一-龥]+");

	/** 取得#话题# 正则表达式 */
	private static final Pattern TOPIC_PATTERN = Pattern
			.compile("#([^#\\\\]+?)#");

	/**
	 * Applied to each topic match by linkifyTopics.
	 */
	private static final Linkify.TransformFilter topicFilter = new UrlSuffixFilter();

	/**
	 * Formats both the current time and time with one pattern and compares the text before the
	 * space, which is the date. The same day gives "今天 " plus the time with its last three
	 * characters (":ss") cut off, so "14:05:09" becomes "今天 14:05". The same year drops the first
	 * five characters (year and 年). Any other year keeps the whole date. A null time throws inside
	 * the try and yields "未知".
	 */
	public static String formatSmartTime(Date time) {
		String smartTime = "未知";

		try {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			String nowTime = sdf.format(now);
			String formatTime = sdf.format(time);

			if (nowTime.split(" ")[0].equals(formatTime.split(" ")[0])) {
				smartTime = "今天 "
						+ formatTime.split(" ")[1].substring(0,
						formatTime.split(" ")[1].length() - 3);
			} else if (nowTime.substring(0, 4).equals(
					formatTime.substring(0, 4))) {
				smartTime = formatTime.substring(5, formatTime.length() - 3);
			} else {
				smartTime = formatTime.substring(0, formatTime.length() - 3);
			}

		} catch (Exception ex) {
		}

		return smartTime;
	}

	/**
	 * No fallback; a null time is not caught here.
	 */
	public static String formatChineseDateTime(Date time) {
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(time);
	}

	/**
	 * Same today test as formatSmartTime, but there is no year branch: every other day loses its
	 * year, even one from another year.
	 */
	public static String formatRelativeDate(Date time) {
		String dateString = "未知";

		try {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			String nowTime = sdf.format(now);
			String formatTime = sdf.format(time);

			if (nowTime.split(" ")[0].equals(formatTime.split(" ")[0])) {
				dateString = "今天 "
						+ formatTime.split(" ")[1].substring(0,
						formatTime.split(" ")[1].length() - 3);
			} else {
				dateString = formatTime.substring(5, formatTime.length() - 3);
			}

		} catch (Exception ex) {
		}

		return dateString;
	}

	/**
	 * Returns the Chinese weekday name only when time and now share a WEEK_OF_YEAR, using the
	 * default locale's week rules. The ±1 year branches cover a week that straddles New Year,
	 * where late-December days can carry the next year's week number. When yearDiff is 1, now must
	 * be in December. When it is -1, the timestamp must be in December. Every other case returns
	 * "".
	 */
	private static String getWeekdayWithinWeek(Date time) {
		Date now = new Date();
		Calendar calNow = Calendar.getInstance();
		Calendar calTimestamp = Calendar.getInstance();
		calNow.setTime(now);
		calTimestamp.setTime(time);
		int yearDiff = calTimestamp.get(Calendar.YEAR)
				- calNow.get(Calendar.YEAR);
		if (yearDiff == 0) {
			if (calTimestamp.get(Calendar.WEEK_OF_YEAR) == calNow
					.get(Calendar.WEEK_OF_YEAR)) {
				return getChineseWeekday(calTimestamp
						.get(Calendar.DAY_OF_WEEK));
			} else {
				return "";
			}
		} else if (yearDiff == 1) {
			if (calNow.get(Calendar.MONTH) == Calendar.DECEMBER) {
				if (calTimestamp.get(Calendar.WEEK_OF_YEAR) == calNow
						.get(Calendar.WEEK_OF_YEAR)) {
					return getChineseWeekday(calTimestamp
							.get(Calendar.DAY_OF_WEEK));
				}
			} else {
				return "";
			}
		} else if (yearDiff == -1) {
			if (calTimestamp.get(Calendar.MONTH) == Calendar.DECEMBER) {
				if (calTimestamp.get(Calendar.WEEK_OF_YEAR) == calNow
						.get(Calendar.WEEK_OF_YEAR)) {
					return getChineseWeekday(calTimestamp
							.get(Calendar.DAY_OF_WEEK));
				}
			} else {
				return "";
			}
		}
		return "";
	}

	/**
	 * Subtracting one from DATE relies on the lenient Calendar rolling day 1 back to the last day
	 * of the previous month. Only the yyyy-MM-dd text is compared, so any time on the previous
	 * calendar day counts.
	 */
	public static boolean isYesterday(Date theDate) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, (cal.get(Calendar.DATE) - 1));
		Date yesterday = cal.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (sdf.format(yesterday).equals(sdf.format(theDate))) {
			return true;
		}
		return false;
	}

	/**
	 * Any value that is not Sunday through Friday, including out-of-range numbers, falls through
	 * to 周六.
	 */
	private static String getChineseWeekday(int weekday) {
		if (weekday == Calendar.SUNDAY) {
			return "周日";
		} else if (weekday == Calendar.MONDAY) {
			return "周一";
		} else if (weekday == Calendar.TUESDAY) {
			return "周二";
		} else if (weekday == Calendar.WEDNESDAY) {
			return "周三";
		} else if (weekday == Calendar.THURSDAY) {
			return "周四";
		} else if (weekday == Calendar.FRIDAY) {
			return "周五";
		} else {
			return "周六";
		}
	}

	/**
	 * An empty array returns null without calling the decoder. A null array throws, and bytes that
	 * cannot be decoded give null from BitmapFactory.
	 */
	public static Bitmap decodeBitmap(byte[] bytes) {
		Bitmap decodedBitmap = null;
		if (bytes.length != 0) {
			decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return decodedBitmap;
	}

	/**
	 * English day and month names in GMT, through the shared cache; a null date returns null.
	 */
	public static String formatDateAsCtime(Date date) {
		return formatDateGmtCached(date, "EEE MMM dd HH:mm:ss z yyyy");
	}

	public static String formatDateAsCtimeMillis(Date date) {
		return formatDateGmtCached(date, "EEE MMM dd HH:mm:ss.SSS z yyyy");
	}

	/**
	 * Casts the view's background, so a background of another drawable type throws
	 * ClassCastException.
	 */
	public static void stopAnimation(View animationView) {
		AnimationDrawable animationDrawable = (AnimationDrawable) animationView
				.getBackground();
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}

	/**
	 * Reads the year start, day start, hour and weekday from the current clock and delegates. The
	 * result is a pattern or label from chooseTimeFormat, not formatted text.
	 */
	public static String formatTimeCompact(long timestamp) {
		Calendar cal = Calendar.getInstance();
		long yearStartMills = getYearStartMillis(cal);
		long dayStartMills = getDayStartMillis(cal);
		long timestampMills = timestamp;
		int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

		return chooseTimeFormat(yearStartMills, dayStartMills, timestampMills,
				hourOfDay, dayOfWeek);
	}

	/**
	 * Same inputs as formatTimeCompact, but chooseSessionTimeFormat picks the pattern;
	 * reformatDateString applies that pattern to the parsed date.
	 */
	public static String formatSessionTimeCompact(long timestamp) {
		Calendar cal = Calendar.getInstance();
		long yearStartMills = getYearStartMillis(cal);
		long dayStartMills = getDayStartMillis(cal);
		long timestampMills = timestamp;
		int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

		return chooseSessionTimeFormat(yearStartMills, dayStartMills,
				timestampMills, hourOfDay, dayOfWeek);
	}

	/**
	 * Only MEDIA_MOUNTED counts; a card mounted read-only returns false.
	 */
	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;

		return false;
	}

	/**
	 * The three-argument GregorianCalendar sets the time fields to zero, so this is midnight at
	 * the start of cal's day in the default time zone.
	 */
	public static long getDayStartMillis(Calendar cal) {
		long yearStartMills = new GregorianCalendar(
				cal.get(Calendar.YEAR),// year
				cal.get(Calendar.MONTH), // month
				cal.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();

		return yearStartMills;
	}

	/**
	 * A just-captured photo uses the given Uri directly. A picked image is first resolved to a
	 * file path through MediaStore, and the Uri is used only when that path is empty. The extras
	 * ask for a 1:1 crop written as JPEG to the image file.
	 */
	public static Intent buildCropIntent(Context context, File image,
			Uri imageU, boolean isPhotoCaptured) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");

		if (isPhotoCaptured) {
			cropIntent.setDataAndType(imageU, "image/*");
		} else {
			String whole_filepath = AppUtils.getFilePathFromUri(context,
					imageU);
			if (StringUtils.isNotEmpty(whole_filepath))
				cropIntent.setDataAndType(
						Uri.fromFile(new File(whole_filepath)), "image/*");
			else
				cropIntent.setDataAndType(imageU, "image/*");
		}

		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("output", Uri.fromFile(image));
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
				.toString());

		return cropIntent;
	}

	/**
	 * The center and marker are written longitude first. With lat 1.5, lng 2.5, width 580, height
	 * 200 the query becomes "?size=580*200&zoom=16&center=2.5,1.5&markers=2.5,1.5".
	 */
	public static String buildSosoStaticMapUrl(double latitude,
											   double longitude, int width, int height) {
		String url = SOSO_MAP_API_URL + "?size=" + width + "*" + height
				+ "&zoom=16&center=";
		String param = longitude + "," + latitude;
		return url + param + "&markers=" + param;
	}

	/**
	 * The address is URL-encoded as UTF-8, which every JVM supports, so the catch does not run for
	 * a non-null address. Unlike the Soso URL, latitude comes first here.
	 */
	public static String buildAmapUrl(double latitude, double longitude,
									  String address) {
		try {
			address = URLEncoder.encode(address, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}
		return AMAP_URL + "?q=" + latitude + "," + longitude + "&name="
				+ address + "&dev=0";
	}

	/**
	 * Returns a pattern or label rather than formatted text. A timestamp inside today gives
	 * "H:mm", and the 24 hours before today's midnight give the literal "昨天 ". Back to the start
	 * of the current week gives "E", and anything else, including later days, gives "yy-M-d H:mm".
	 * For dayOfWeek 4 (Sunday is 1) the weekday window reaches 3 × 86,400,000 ms before today's
	 * midnight. The int product stays under the int limit even for dayOfWeek 7 (518,400,000).
	 * String.format with no arguments returns its text unchanged, because none of these strings
	 * holds a '%'.
	 */
	public static String chooseTimeFormat(long yearStartMills,
										   long dayStartMills, long timestampMills, int hourOfDay,
										   int dayOfWeek) {
		String dateString = null;
		if (timestampMills >= dayStartMills
				&& timestampMills < dayStartMills + (1000 * 60 * 60 * 24l)) {
			// 今天
			dateString = String.format("H:mm");

		} else if (timestampMills >= dayStartMills - (1000 * 60 * 60 * 24l)
				&& timestampMills < dayStartMills) {
			// 昨天
			dateString = String.format("昨天 ");
		} else if (timestampMills >= dayStartMills - (1000 * 60 * 60 * 24)
				* (dayOfWeek - 1) && timestampMills < dayStartMills - (1000 * 60
				* 60 * 24l)) { // 星期
			dateString = String.format("E");

		} else {
			dateString = "yy-M-d H:mm";
		}
		return dateString;
	}

	/**
	 * Refreshes the online config before reading the category. Only a blank result is replaced, by
	 * the non-blank keys joined with commas: with an empty result and keys "a","b" the return
	 * value is "a,b".
	 */
	public static String getJoinedConfigParams(Context context,
											   String category, String... keys) {
		MobclickAgent.updateOnlineConfig(context);

		String ret = MobclickAgent.getConfigParams(context, category);
		if (StringUtils.isBlank(ret)) {
			for (int i = 0; i < keys.length; i++) {
				if (!StringUtils.isBlank(keys[i])) {
					if (i == keys.length - 1) {
						ret += keys[i];
					} else {
						ret += keys[i] + ",";
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Joins the non-null parts from the largest region down to the street, with no separators;
	 * null parts are skipped.
	 */
	public static String formatAddress(Address address) {
		StringBuilder builder = new StringBuilder();
		if (address.getAdminArea() != null) {
			builder.append(address.getAdminArea());
		}
		if (address.getSubAdminArea() != null) {
			builder.append(address.getSubAdminArea());
		}
		if (address.getLocality() != null) {
			builder.append(address.getLocality());
		}
		if (address.getSubLocality() != null) {
			builder.append(address.getSubLocality());
		}
		if (address.getThoroughfare() != null) {
			builder.append(address.getThoroughfare());
		}

		return builder.toString();
	}

	// 图片质量
	public static String saveBitmapToFile(String name, int quality,
										  Bitmap bitmap) {

		String path = FileUtils2.imagesDir + name;
		File f = new File(FileUtils2.imagesDir);
		if (!f.exists()) {// 不存在指定文件夹
			f.mkdirs();// 创建指定文件夹
		}
		File file = new File(path);
		FileOutputStream fOut = null;

		try {
			file.createNewFile();
			fOut = new FileOutputStream(file);
			if (null != bitmap && null != fOut) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fOut) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return path;
	}

	/**
	 * The pattern has no zero padding, so the date's length varies. spaceIndex is measured on the
	 * target's text and used to cut both strings. Today gives the day period plus "H:mm", so
	 * 9:05:30 gives "上午9:05", and the time is always included in this case. The same year checks
	 * yesterday, then the same week, then "M月d日". Other years keep the full date. isDisplayTime
	 * adds the time only in the non-today branches. Any exception, including a null time, gives
	 * "未知".
	 */
	public static String formatDateWithDayPeriod(Date time,
												 boolean isDisplayTime) {
		String dateString = "未知";
		try {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日 H:mm:ss");
			String nowTime = sdf.format(now);
			String formatTime = sdf.format(time);

			int spaceIndex = formatTime.indexOf(" ");

			if (nowTime.substring(0, spaceIndex).equals(
					formatTime.substring(0, spaceIndex))) {
				dateString = getChineseDayPeriod(time.getHours())
						+ formatTime.substring(spaceIndex + 1,
						formatTime.length() - 3);
			} else if (nowTime.substring(0, 4).equals(
					formatTime.substring(0, 4))) {
				// isYesterday is tested before the week check, so yesterday shows "昨天" even when
				// it also falls in the current week.
				if (isYesterday(time)) {
					dateString = "昨天" + getChineseDayPeriod(time.getHours());
					if (isDisplayTime) {
						dateString += formatTime.substring(spaceIndex + 1,
								formatTime.length() - 3);
					}
				} else if (!isBlankOrNull(getWeekdayWithinWeek(time))) {
					dateString = getWeekdayWithinWeek(time)
							+ getChineseDayPeriod(time.getHours());

					if (isDisplayTime) {
						dateString += formatTime.substring(spaceIndex + 1,
								formatTime.length() - 3);
					}
				} else {
					dateString = formatTime.substring(5, spaceIndex)
							+ getChineseDayPeriod(time.getHours());

					if (isDisplayTime) {
						dateString += formatTime.substring(spaceIndex + 1,
								formatTime.length() - 3);
					}
				}
			} else {
				dateString = formatTime.substring(0, spaceIndex)
						+ getChineseDayPeriod(time.getHours());

				if (isDisplayTime) {
					dateString = formatTime.substring(0, spaceIndex)
							+ getChineseDayPeriod(time.getHours())
							+ formatTime.substring(spaceIndex + 1,
							formatTime.length() - 3);
				}
			}
		} catch (Exception ex) {
			dateString = "未知";
		}

		return dateString;
	}

	/**
	 * Hours 0–6 give 凌晨, 7–12 上午, 13–16 下午 and 17–23 晚上. Negative hours also give 凌晨, and 24 or
	 * more gives "".
	 */
	private static String getChineseDayPeriod(int hourOfDay) {
		String dayPeriod = "";
		if (hourOfDay < 7) {
			dayPeriod = "凌晨";
		} else if (hourOfDay < 13) {
			dayPeriod = "上午";
		} else if (hourOfDay < 17) {
			dayPeriod = "下午";
		} else if (hourOfDay < 24) {
			dayPeriod = "晚上";
		}

		return dayPeriod;
	}

	/**
	 * Formats the instant with the cached GMT formatter and parses the text back. The result is
	 * cut to the pattern's precision: a pattern without seconds drops them. Both steps run under
	 * the formatter's lock, and a ParseException is wrapped in WeiboException.
	 */
	public static Date reparseTimeMillis(long timeMillis, String aFormat)
			throws WeiboException {
		SimpleDateFormat format = dateFormatCache.get(aFormat);
		if (format == null) {
			format = new SimpleDateFormat(aFormat, Locale.ENGLISH);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			dateFormatCache.put(aFormat, format);
		}
		synchronized (format) {
			try {
				String dateFormatted = format.format(new Date(timeMillis));
				return format.parse(dateFormatted);
			} catch (ParseException e) {
				throw new WeiboException("Unexpected format("
						+ timeMillis + ")");
			}
		}
	}

	/**
	 * Changing the attributes object alone has no effect; setAttributes must be called for the new
	 * alpha (0 to 1) to be applied to the window.
	 */
	public static void setWindowAlpha(Activity activity, float alpha) {
		android.view.WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	/**
	 * start photo capture intent
	 */
	public static void startCameraForResult(Activity activity,
											int requestCode, File photoFile) {
		if (!isSdCardMounted()) {
			ToastUtils.showToastWithDuration(activity, "没有sd卡", Toast.LENGTH_LONG);
			return;
		}

		// start activity
		Intent intent = buildCameraIntent(activity, photoFile);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception ex) {
			ToastUtils.showToastWithDuration(activity, activity.getString(R.string.system_does_not_have_camera), Toast.LENGTH_LONG);
		}
	}

	/**
	 * Passes the current selection under "source" so the chooser can start with it; the result
	 * arrives in onActivityResult with requestCode.
	 */
	public static void startImageChooserForResult(Activity activity,
												  int requestCode, ArrayList<MediaFile> selectedMedias) {
		if (!isSdCardMounted()) {
			ToastUtils.showToastWithDuration(activity, "没有SD卡", Toast.LENGTH_LONG);
			return;
		}

		Intent photoViewerActivityIntent = new Intent();
		// photo select list
		photoViewerActivityIntent.putExtra("source", selectedMedias);
		photoViewerActivityIntent.setClass(activity,
				MultiImageChooseActivity.class);
		activity.startActivityForResult(photoViewerActivityIntent, requestCode);
	}

	/**
	 * The receiving activity reads the start index under "ipl" and the media list under "sl".
	 */
	public static void startPhotoFilterForResult(Activity activity,
												 ArrayList<MediaFile> selectedMedias, int requestCode,
												 int index) {

		Intent photoFilterIntent = new Intent(activity,
				PhotoFilterActivity.class);
		photoFilterIntent.putExtra("ipl", index);
		photoFilterIntent.putExtra("sl", selectedMedias);
		activity.startActivityForResult(photoFilterIntent, requestCode);

	}

	/**
	 * The keyword is matched as literal text, so characters such as '.' or '(' match themselves.
	 * Span offsets come from the TextView's current text, so a
	 * supplied ss must hold that same text. setText runs only when at least one match is found.
	 */
	public static void highlightKeyword(Context context, TextView textView,
										SpannableString ss, String keyword) {
		String text = textView.getText().toString();
		// A blank text or keyword leaves the view untouched.
		if (!StringUtils.isBlank(text)) {
			if (!StringUtils.isBlank(keyword)) {
				Pattern pattern = Pattern
						.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(text);
				// Without a supplied span string, one is built from the view's current text, so
				// the offsets line up.
				if (ss == null) {
					ss = new SpannableString(text);
				}
				// Each match gets its own span, and the color is looked up again for every match.
				while (matcher.find()) {
					ss.setSpan(new ForegroundColorSpan(context.getResources()
									.getColor(R.color.keyword_nor_fc8)),
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(ss);
				}
			}
		}
	}

	/**
	 * The link passes run in a fixed order. Linkify.addLinks with a mask clears the URLSpans
	 * already present, so the email pass must run before the pattern-based passes, which add to
	 * existing spans. A null scheme keeps each URL match as it is.
	 */
	public static void setLinkifiedText(TextView textView,
										SpannableString keywordSpannableString, String tap) {
		if (tap != null && StringUtils.isNotEmpty(tap))
			groupId = tap;
		else
			groupId = " ";

		textView.setText(keywordSpannableString);
		Linkify.addLinks(textView, Linkify.EMAIL_ADDRESSES);
		Linkify.addLinks(textView, URL_PATTERN, null, null, null);
		AppUtils.linkifyMentions(textView);
		AppUtils.linkifyTopics(textView);

	}

	private static void linkifyBetweenDelimiters(final TextView tv,
												 final String delim, final String[] endDelims) {
		String text = tv.getText().toString();
		int start = 0;
		while (start < text.length()) {
			int startDelimIndex = text.indexOf(delim, start);
			if (startDelimIndex != -1) {
				int endDelimIndex = -1;
				for (int i = 0; i < endDelims.length; i++) {
					int endDelimIndexCandidate = text.indexOf(endDelims[i],
							startDelimIndex + delim.length());
					if (endDelimIndex < 0
							|| (endDelimIndex > endDelimIndexCandidate && endDelimIndexCandidate > 0)) {
						endDelimIndex = endDelimIndexCandidate;
					}
				}
				if (endDelimIndex == -1) {
					endDelimIndex = text.length();
				}

				if (delim.equalsIgnoreCase("#")) {
					if (endDelimIndex != text.length()
							|| text.endsWith("#"))
						start = endDelimIndex + 1;
					else
						start++;
				} else
					start = endDelimIndex;

			} else
				start = text.length();
		}
	}

	/**
	 * A null or empty string returns null without parsing. Otherwise the cached English GMT
	 * formatter parses under its lock, and a ParseException becomes WeiboException.
	 */
	public static Date parseDateWithPattern(String dateString, String aFormat)
			throws WeiboException {
		Date date = null;
		if ((dateString != null) && (!EMPTY_STRING.equals(dateString))) {
			SimpleDateFormat format = dateFormatCache
					.get(aFormat);
			if (format == null) {
				format = new SimpleDateFormat(aFormat, Locale.ENGLISH);
				format.setTimeZone(TimeZone.getTimeZone("GMT"));
				dateFormatCache.put(aFormat, format);
			}
			synchronized (format) {
				try {
					date = format.parse(dateString);
				} catch (ParseException pe) {
					throw new WeiboException("Unexpected format(" + dateString
							+ ") returned from melvenix.com");
				}
			}
		}
		return date;
	}

	/**
	 * generate a jpg file with image prefix as file name
	 *
	 * @return file name
	 */
	public static String generateImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Same scheme as the image name, with a VIDEO prefix and .mp4.
	 */
	public static String generateVideoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'VIDEO'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".mp4";
	}

	/**
	 * Same timestamp scheme, with a weibo_ prefix and .apk extension.
	 */
	public static String generateApkFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return "weibo_" + dateFormat.format(date) + ".apk";
	}

	/**
	 * release some resources
	 */
	public static void releaseResources() {
		// cancel media countdown task
		if (mediaManager != null) {
			mediaManager.cancel();
		}
	}

	/**
	 * True only when the config value is exactly "1"; null or any other value gives false.
	 */
	public static boolean isFlagPEnabled() {
		return "1".equals(AppConfig.getInstance().getOpenCorpId());
	}

	public static boolean isFlagQEnabled() {
		return "1".equals(AppConfig.getInstance().getOpenTenantId());
	}

	/**
	 * Runs getprop for the system property and returns its first output line. "unkonwn" is
	 * returned only when exec or reading throws IOException; an empty output can give null or an
	 * empty string. The reader is closed and the process destroyed in finally.
	 * openPermissionSettings compares this value to "V5" and "V6".
	 */
	public static String getMiuiVersionName() {
		String ret = "unkonwn";
		Process p = null;
		BufferedReader is = null;
		try {
			p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
			is = new BufferedReader(new InputStreamReader(p.getInputStream()),
					1024);
			ret = is.readLine();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return ret;
	}

	/**
	 * January 1 at 00:00 of cal's year in the default time zone; seconds and milliseconds are
	 * zero.
	 */
	public static long getYearStartMillis(Calendar cal) {
		long yearStartMills = new GregorianCalendar(
				cal.get(Calendar.YEAR), // year
				0, // month
				1, // date
				0, // hourOfDay
				0 // minute
		).getTimeInMillis();

		return yearStartMills;
	}

	/**
	 * Returns null after a toast when storage is not mounted. return-data false together with
	 * EXTRA_OUTPUT asks the camera app to write to photoFile instead of returning a thumbnail.
	 */
	public static Intent buildCameraIntent(Context context, File photoFile) {
		Intent intent = null;

		if (isSdCardMounted()) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			intent.putExtra("return-data", false);
		} else {
			ToastUtils.showToastWithDuration(context, "没有sd卡", Toast.LENGTH_LONG);
		}

		return intent;
	}

	/**
	 * Tested in sequence, so each branch covers what the earlier ones left. Today gives "HH:mm",
	 * the day before gives the literal "昨天 ", and the six days before today's midnight (6 ×
	 * 86,400,000 ms) give the full weekday "EEEE". The current year gives "MM-dd", and older dates
	 * give "yyyy-MM-dd". SimpleDateFormat treats only ASCII letters as pattern letters, so "昨天 "
	 * is printed literally when reformatDateString applies it.
	 */
	public static String chooseSessionTimeFormat(long yearStartMills,
												  long dayStartMills, long timestampMills, int hourOfDay,
												  int dayOfWeek) {
		String dateString = null;
		if (timestampMills >= dayStartMills
				&& timestampMills < dayStartMills + (1000 * 60 * 60 * 24l)) {
			// 今天
			dateString = String.format("HH:mm");
		} else if (timestampMills >= dayStartMills - (1000 * 60 * 60 * 24l)) {
			// 昨天
			dateString = String.format("昨天 ");
		} else if (timestampMills >= dayStartMills - (1000 * 60 * 60 * 24l)
				* 6l) {
			// 星期
			dateString = String.format("EEEE");
		} else if (timestampMills >= yearStartMills) {
			dateString = "MM-dd";
		} else {
			dateString = "yyyy-MM-dd";
		}
		return dateString;
	}

	/**
	 * A new formatter per call, in the default locale and zone.
	 */
	public static String formatDate(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * Video recording is offered only from API level GINGERBREAD_MR1; older systems get a toast.
	 */
	public static void startVideoRecordForResult(Activity activity,
												 int requestCode) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
			ToastUtils.showToastWithDuration(activity, "仅Android 2.3.3版本以上可用",
					Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, MakeVideoActivity.class);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Same sequence as setLinkifiedText, but starts from a plain String.
	 */
	public static void setLinkifiedTextWithGroup(TextView textView,
												  String finalText, String tap) {
		if (tap != null && StringUtils.isNotEmpty(tap))
			groupId = tap;
		else
			groupId = " ";

		textView.setText(finalText);
		Linkify.addLinks(textView, Linkify.EMAIL_ADDRESSES);
		Linkify.addLinks(textView, URL_PATTERN, null, null, null);
		AppUtils.linkifyMentions(textView);
		AppUtils.linkifyTopics(textView);

	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel for positive values: density 2.0
	 * and 10.3dp give 20.6 + 0.5, which is 21.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * The caller's pattern must put a space between date and time, end in three characters to cut
	 * (such as ":ss") and start with a four-character year plus one separator. With "yyyy-MM-dd
	 * HH:mm:ss", an earlier day gives "MM-dd HH:mm". A pattern that breaks these assumptions
	 * throws inside the try and yields "未知".
	 */
	public static String formatRelativeDateLabel(Date date, String pattern) {
		String dateString = "未知";

		try {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			String nowTime = sdf.format(now);
			String formatTime = sdf.format(date);

			if (nowTime.split(" ")[0].equals(formatTime.split(" ")[0])) {
				dateString = "今天 "
						+ formatTime.split(" ")[1].substring(0,
						formatTime.split(" ")[1].length() - 3);
			} else {
				dateString = formatTime.substring(5, formatTime.length() - 3);

			}

		} catch (Exception ex) {
		}

		return dateString;
	}

	/**
	 * A null intent means storage was not mounted and the builder has already shown a toast.
	 */
	public static void startPickImageForResult(Activity activity,
											   int requestCode) {
		Intent intent = buildPickImageIntent(activity);
		if (intent != null) {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * The empty scheme means each link's URL is the text returned by mentionFilter.
	 */
	public static void linkifyMentions(TextView textView) {
		Linkify.addLinks(textView, MENTION_PATTERN, "", null, mentionFilter);
	}

	/**
	 * Returns null after a toast when storage is not mounted; otherwise picks from external
	 * images.
	 */
	public static Intent buildPickImageIntent(Context context) {
		Intent intent = null;

		if (isSdCardMounted()) {
			intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			intent.putExtra("return-data", false);
		} else {
			ToastUtils.showToastWithDuration(context, "没有SD卡", Toast.LENGTH_LONG);
		}

		return intent;
	}

	/**
	 * "V5" opens the permission editor inside the settings package for the uid of the hard-coded
	 * package. "V6" opens the security-center editor with the package name. Any other value opens
	 * the general settings screen. Every failure, including a missing package or activity, is
	 * logged and swallowed.
	 */
	public static void openPermissionSettings(Context context) {
		try {
			Intent intent;
			String miuiVersion = getMiuiVersionName();
			if ("V5".equals(miuiVersion)) {
				intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
				PackageInfo pkgInfo = context.getPackageManager().getPackageInfo("com.melvenix.client", 0);
				intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
				intent.putExtra("extra_package_uid", pkgInfo.applicationInfo.uid);
			} else if ("V6".equals(miuiVersion)) {
				intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
				intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
				intent.putExtra("extra_pkgname", "com.melvenix.client");
			} else {
				intent = new Intent(Settings.ACTION_SETTINGS);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("SIGNPERMISSION", "ERROR");
		}
	}

	/**
	 * Rounds like dpToPx: density 3.0 and 100px give 33.33 + 0.5, which is 33.
	 */
	public static int pxToDp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * options must already hold outWidth and outHeight from a bounds-only decode. Taking the
	 * larger ratio keeps both decoded sides near or below the request. A 4000x3000 image with a
	 * 800x600 request gives 5 for both ratios, so the result is 5. The lower clamp catches
	 * non-positive ratios, such as those from negative requested sizes.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
											int reqHeight) {
		// 图片的原始高宽
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;

			if (inSampleSize <= 0) {
				inSampleSize = 1;
			}
		}
		return inSampleSize;
	}

	/**
	 * Null returns null. Otherwise the formatter is fetched or created in the shared cache and
	 * used under its own lock.
	 */
	public static String formatDateGmtCached(Date date, String format) {
		if (date == null) {
			return null;
		} else {
			SimpleDateFormat f = dateFormatCache.get(format);
			if (f == null) {
				f = new SimpleDateFormat(format, Locale.ENGLISH);
				f.setTimeZone(TimeZone.getTimeZone("GMT"));
				dateFormatCache.put(format, f);
			}

			synchronized (f) {
				return f.format(date);
			}
		}
	}

	/**
	 * The text is read before the append, and setText then replaces the whole content, so the
	 * appended copy does not remain. The selection skips the placeholder's leading and trailing
	 * '#'. The placeholder is 9 characters, so a cursor at 3 selects 4 to 11. A field with no
	 * cursor gives -1, and subSequence throws.
	 */
	public static void insertTopicTag(EditText textView) {
		int cursorStart = textView.getSelectionStart();
		int cursorEnd = textView.getSelectionEnd();
		String text = textView.getText().toString();
		textView.append(TOPIC_PLACEHOLDER);
		textView.setText(text.subSequence(0, cursorStart) + TOPIC_PLACEHOLDER
				+ text.substring(cursorEnd));
		textView.setSelection(cursorStart + 1,
				TOPIC_PLACEHOLDER.length() + cursorStart - 1);
		linkifyAll(textView);
	}

	/**
	 * The empty scheme means each link's URL is the text returned by topicFilter.
	 */
	public static void linkifyTopics(TextView textView) {
		Linkify.addLinks(textView, TOPIC_PATTERN, "", null, topicFilter);
	}

	public static String buildGoogleStaticMapUrl(double latitude,
												 double longitude) {
		// Latitude comes first in the marker.
		String staticMapUrl = "http://maps.google.com/maps/api/staticmap?format=png&zoom=17&size=400x300&sensor=true";
		String originParam = "markers=color:red|";
		return staticMapUrl + "&" + originParam + latitude + "," + longitude;
	}

	/**
	 * Returns "" when the query gives no cursor or no rows; otherwise it returns the DATA column
	 * of the first row. getColumnIndexOrThrow throws when the provider has no such column.
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, projection,
				null, null, null);
		String whole_filepath = "";
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null)
				cursor.close();

			return whole_filepath;
		}

		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		whole_filepath = cursor.getString(column_index);

		cursor.close();

		return whole_filepath;
	}

	/**
	 * Same result as formatRelativeDateLabel for the same pattern and date.
	 */
	public static String formatRelativeDateShort(Date date, String pattern) {
		String dateString = "未知";

		try {
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			String nowTime = sdf.format(now);
			String formatTime = sdf.format(date);

			if (nowTime.split(" ")[0].equals(formatTime.split(" ")[0])) {
				dateString = "今天 "
						+ formatTime.split(" ")[1].substring(0,
						formatTime.split(" ")[1].length() - 3);
			} else {
				dateString = formatTime.substring(5, formatTime.length() - 3);
			}
		} catch (Exception ex) {
		}

		return dateString;
	}

	/**
	 * Replaces the selection with "@". Both selection ends are cursorStart + 1, which leaves a
	 * caret right after the new "@".
	 */
	public static void insertMentionTag(EditText textView) {
		int cursorStart = textView.getSelectionStart();
		int cursorEnd = textView.getSelectionEnd();
		String text = textView.getText().toString();
		textView.setText(text.subSequence(0, cursorStart) + AT_SYMBOL
				+ text.substring(cursorEnd));
		textView.setSelection(cursorStart + 1, cursorStart + AT_SYMBOL.length());
	}

	/**
	 * Runs the delimiter scans in order: topics between '#' marks, mentions ended by a colon,
	 * full-width colon or space, then http URLs ended by a space or a half- or full-width closing
	 * parenthesis.
	 */
	public static void linkifyAll(TextView textView) {
		linkifyBetweenDelimiters(textView, "#", new String[]{"#"});
		linkifyBetweenDelimiters(textView, "@", new String[]{":", "：", " "});
		linkifyBetweenDelimiters(textView, "http://", new String[]{" ", ")",
				"）"});
	}

	public static String buildDefaultStaticMapUrl(double latitude,
												  double longitude) {

		// The static map size is 580 by 200.
		return buildSosoStaticMapUrl(latitude, longitude, 580, 200);
	}

	public static String buildBaiduStaticMapUrl(double latitude, double longitude) {
		// The marker is written longitude first.
		String text = "http://api.map.baidu.com/staticimage?zoom=17&markerStyles=s,,0xFF0000"
				+ "&markers=" + longitude + "," + latitude;

		return text;
	}

	/**
	 * postTime is in seconds; 1000l keeps the product in long. A non-null Long's text is never
	 * blank, so every non-null value is formatted, and a null one throws on toString.
	 */
	public static String formatUnixTimestamp(Long postTime) {
		if (AppUtils.isBlankOrNull(postTime.toString())) {
			return "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			Date d = new Date(postTime * 1000l);
			return sdf.format(d);
		}

	}

	/**
	 * Null returns null; otherwise the full printed trace, causes included.
	 */
	public static String getStackTraceString(Throwable throwable) {
		String ret = null;
		if (throwable == null) {
			return ret;
		}
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		throwable.printStackTrace(pw);
		ret = writer.toString();
		return ret;
	}

	/**
	 * The hour and minute come from the current clock, not from postTime, and are not zero-padded,
	 * so 9:05 prints as "9:5". A null postTime throws on toString.
	 */
	public static String formatNowHourMinute(Long postTime) {
		if (AppUtils.isBlankOrNull(postTime.toString())) {
			return "";
		} else {

			Time t = new Time();
			t.setToNow();
			return t.hour + ":" + t.minute;
		}

	}

	/**
	 * Picks uniformly from 62 letters and digits; a size of zero or less returns "".
	 */
	public static String randomAlphaNumeric(int randSize) {
		Random rand = new Random();

		String alphaNumeric = "abcdefghijklmnopqrstuvwxyz"
				+ "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789";

		StringBuffer randText = new StringBuffer();

		for (int x = 0; x < randSize; x++) {
			int index = rand.nextInt(alphaNumeric.length());
			char randomChar = alphaNumeric.charAt(index);
			randText.append(randomChar);
		}

		return randText.toString();

	}

	/**
	 * Creates the helper on first use and starts a countdown keyed by requestCode.
	 */
	public static void registerMediaCallback(int requestCode) {
		if (mediaManager == null) {
			mediaManager = new CountdownHelper();
		}

		mediaManager.startCountdown(requestCode, new ResetCountdownCallback());

	}

	/**
	 * Null, whitespace-only or "null" in any case gives ""; any other string is returned
	 * untrimmed.
	 */
	public static String emptyIfNull(String string) {
		if (string == null || string.trim().equals("")
				|| "null".equalsIgnoreCase(string)) {
			return "";
		} else {
			return string;
		}
	}

	/**
	 * Midnight of that day in the default zone; text that does not match throws ParseException.
	 */
	public static long parseSlashDateMillis(String dateString)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.parse(dateString).getTime();
	}

	/**
	 * Same rules as emptyIfNull, returned as a test.
	 */
	public static boolean isBlankOrNull(String text) {
		return text == null || "".equals(text) || "".equals(text.trim())
				|| "null".equalsIgnoreCase(text);
	}

	/**
	 * 删除cache下对应的文件
	 */
	public static Boolean deleteCachedFile(String imgUrl) {
		Boolean isDelete = false;

		if (imgUrl == null || "".equals(imgUrl)) {
			imgUrl = "DEFAULT";
		}
		imgUrl = imgUrl.substring(imgUrl.lastIndexOf("=") + 1);

		File tempFile = new File(FileUtils2.defaultImageDir + imgUrl);
		if (tempFile.exists()) {
			tempFile.delete();
			isDelete = true;
		}

		return isDelete;
	}

	/**
	 * 删除某一个指定的文件或其下子文件
	 *
	 * @param delpath 路径
	 */
	public static void deleteFileOrDirectory(String delpath) {
		try {
			deleteDirectoryContents(delpath);
			File file = new File(delpath.toString());
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除目录下所有的文件(包含文件夹)
	 *
	 * @param path 路径
	 */
	public static boolean deleteDirectoryContents(String path) {
		File dir = new File(path);
		boolean isSuccess = false;
		if ((dir.exists()) && (dir.isDirectory())) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				File itemFile;
				if (path.endsWith(File.separator)) {
					itemFile = new File(path + children[i]);
				} else {
					itemFile = new File(path + File.separator + children[i]);
				}
				if (itemFile.isFile()) {
					itemFile.delete();
				}
				if (itemFile.isDirectory()) {
					deleteDirectoryContents(path + "/" + children[i]);
					deleteFileOrDirectory(path + "/" + children[i]);
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Parses the fixed server format in the default zone, then formats with the pattern chosen by
	 * age. A time earlier today at 08:30:00 gives "08:30", and a date from the last week gives its
	 * full weekday name in the default locale. Empty input or a parse failure returns "".
	 */
	public static String reformatDateString(String publishTime) {
		SimpleDateFormat serverFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);

		if (!TextUtils.isEmpty(publishTime)) {
			try {
				Date tempDate = serverFormat.parse(publishTime);
				return (new SimpleDateFormat(
						formatSessionTimeCompact(tempDate.getTime()))
						.format(tempDate));
			} catch (ParseException e) {
				Logger.e("Utils", e.getMessage(), e
						.fillInStackTrace());
			}
		}

		return "";
	}

	/**
	 * @param query The query you'd like to parse
	 * @return A {@link java.util.Set} containing all of the keys in the query param string
	 */
	public static Set<String> parseQueryKeys(final String query) {
		if (query == null) {
			return Collections.emptySet();
		}

		final Set<String> keys = new LinkedHashSet<String>();
		int start = 0;
		do {
			final int nextAmpersand = query.indexOf('&', start);
			final int end = nextAmpersand != -1 ? nextAmpersand : query.length();

			int separator = query.indexOf('=', start);
			if (separator > end || separator == -1) {
				separator = end;
			}

			final String encodedKey = query.substring(start, separator);
			keys.add(encodedKey);

			// Move start past the next '&'.
			start = end + 1;
		} while (start < query.length());

		return Collections.unmodifiableSet(keys);
	}

	public static boolean isValidPhoneNumber(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return false;
		}

		// Exactly 11 digits, the first being 1.
		String pattern = "^[1][0-9]{10}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the dimensions, which calculateInSampleSize needs. The second
		// pass decodes the pixels at the chosen sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	public static void playVideo(Activity activity, String pathOrUrl) {
		// The keyboard is hidden before the player opens; the player reads the path or URL under
		// "source".
		KeyboardUtils.hideKeyboard(activity);
		Intent intent = new Intent(activity, PlayVideoActivity.class);
		intent.putExtra("source", pathOrUrl);
		activity.startActivity(intent);
	}

	public static ColorStateList buildColorStateList(int pressColor,
													 int focusColor, int normalColor, int disableColor) {
		// ColorStateList uses the first state set that matches. Press needs pressed and enabled,
		// and focus needs enabled and focused. Any other enabled state gets normalColor, so the
		// focused-only and window-focused entries apply only to views that are not enabled. The
		// empty last set is the fallback. colors[i] pairs with states[i].
		int[] colors = new int[]{pressColor, focusColor, normalColor,
				focusColor, disableColor, normalColor};

		int[][] states = new int[6][];
		states[0] = new int[]{android.R.attr.state_pressed,
				android.R.attr.state_enabled};
		states[1] = new int[]{android.R.attr.state_enabled,
				android.R.attr.state_focused};
		states[2] = new int[]{android.R.attr.state_enabled};
		states[3] = new int[]{android.R.attr.state_focused};
		states[4] = new int[]{android.R.attr.state_window_focused};
		states[5] = new int[]{};

		ColorStateList result = new ColorStateList(states, colors);

		return result;
	}

}
