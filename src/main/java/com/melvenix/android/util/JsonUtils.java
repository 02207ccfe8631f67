/*
 * Converts text from JSON responses into dates and numbers. Date formatters are cached per pattern
 * with an English locale and GMT. The cache map is locked during lookup and each formatter during
 * parsing, since SimpleDateFormat keeps mutable state. The field helpers treat "" and the text
 * "null" as absent and return a default.
 */
package com.melvenix.android.util;

import com.melvenix.android.exception.WeiboException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

  private static Map<String, SimpleDateFormat> dateFormatCache = new HashMap<String, SimpleDateFormat>();

  public static Date parseDateWithFormat(String input, String format)
      throws WeiboException {
    Date date = null;

    // Null, "" or the text "null" returns null without parsing.
    if (input != null && !"".equals(input) && !"null".equals(input)) {
    	SimpleDateFormat sdf;
    	synchronized (dateFormatCache) {
    	sdf = dateFormatCache.get(format);
		if(null == sdf) {
			sdf = new SimpleDateFormat(format, Locale.ENGLISH);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			dateFormatCache.put(format, sdf);
	    }
    	}
      try {
    	  synchronized (sdf) {
              date = sdf.parse(input);
		}
      } catch (ParseException pex) {
        throw new WeiboException("Unexpected format(" + input + ")");
      }
    }

    return date;
  }

  /**
   * A missing key makes getString throw JSONException. An absent value yields -1, which cannot be
   * told apart from a real -1, and non-numeric text throws NumberFormatException.
   */
  public static int parseIntField(String key, JSONObject json)
      throws JSONException {
    int value = -1;

    String raw = json.getString(key);

    if (raw != null && !"".equals(raw) && !"null".equals(raw)) {
      value = Integer.parseInt(raw);
    }

    return value;
  }

  public static long parseLongField(String key, JSONObject json)
      throws JSONException {
    long value = -1;

    String raw = json.getString(key);

    if (raw != null && !"".equals(raw) && !"null".equals(raw)) {
      value = Long.parseLong(raw);
    }

    return value;
  }

  /**
   * Boolean.valueOf is true only for "true" in any letter case; any other text gives false.
   */
  public static boolean parseBooleanField(String key, JSONObject json)
      throws JSONException {
    boolean value = false;

    String raw = json.getString(key);

    if (raw != null && !"".equals(raw) && !"null".equals(raw)) {
      value = Boolean.valueOf(raw);
    }

    return value;
  }

  /**
   * isNull covers both a missing key and a JSON null, returning null for either.
   */
  public static String getStringField(String key, JSONObject json)
      throws JSONException {
    return json.isNull(key) ? null : json.getString(key);
  }

  /**
   * A 10-character string is read as epoch seconds, e.g. "1300000000" becomes 1300000000000 ms.
   * Anything else must fit the pattern below. text must not be null.
   */
  public static Date parseDate(String text) throws WeiboException {
    // Ten non-digit characters make Long.parseLong throw NumberFormatException.
    if (text.length() == 10) {
      return new Date(Long.parseLong(text) * 1000);
    }
    return parseDateWithFormat(text, "EEE, d MMM yyyy HH:mm:ss z");
  }
}
