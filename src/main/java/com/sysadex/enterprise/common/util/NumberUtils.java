package com.sysadex.enterprise.common.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 数字、号码和格式校验工具
 */
public class NumberUtils {

	/** 11位手机号，以1开头 */
	private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");

	/** 固定电话：区号(0开头3~4位)可带"-"，号码7~8位，可带分机号 */
	private static final Pattern TELEPHONE = Pattern.compile("^(0[0-9]{2,3}-?)?[0-9]{7,8}(-[0-9]{1,6})?$");

	private static final Pattern EMAIL = Pattern
			.compile("^\\w[\\w-]*(?:\\.[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+$");

	public static boolean isPhoneNumber(String number) {
		return number != null && MOBILE.matcher(number.trim()).matches();
	}

	public static boolean isMobileNo(String mobileNo) {
		return isPhoneNumber(mobileNo);
	}

	/**
	 * 手机号码校验
	 */
	public static boolean isValidPhone(String phone) {
		return isPhoneNumber(phone);
	}

	/**
	 * 联系电话校验：手机号或固定电话
	 */
	public static boolean isValidPhoneNumber(String phone) {
		if (phone == null) {
			return false;
		}
		String p = phone.trim();
		return MOBILE.matcher(p).matches() || TELEPHONE.matcher(p).matches();
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	public static boolean isValidUrl(String url) {
		return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
	}

	/**
	 * null或只含空白时为空
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * null显示为空串
	 */
	public static String formatText(String text) {
		return text == null ? "" : text;
	}

	/**
	 * 解析整数，文本为空或不是整数时返回默认值
	 */
	public static int toInt(String text, int defaultValue) {
		if (TextUtils.isEmpty(text)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int parseInt(String text, int defaultValue) {
		return toInt(text, defaultValue);
	}

	public static int parseIntOr(String text, int defaultValue) {
		return toInt(text, defaultValue);
	}

	public static int parseIntOrDefault(String text, int defaultValue) {
		return toInt(text, defaultValue);
	}

	/**
	 * 年份文本解析，不是整数时返回默认年份
	 */
	public static int checkYear(String yearText, int defaultYear) {
		return toInt(yearText, defaultYear);
	}

	/**
	 * 价格保留两位小数，如 300 显示为 300.00
	 */
	public static String formatPrice(double price) {
		return new DecimalFormat("0.00").format(price);
	}

	/**
	 * 金额千分位并保留两位小数，如 12345.6 显示为 12,345.60
	 */
	public static String formatAmount(double amount) {
		return new DecimalFormat("#,##0.00").format(amount);
	}

	/**
	 * 数值最多保留两位小数，如 12.50 显示为 12.5
	 */
	public static String formatNumber(double value) {
		return new DecimalFormat("0.##").format(value);
	}

	/**
	 * 按UTF-8还原URL编码的文本，无法还原时原样返回
	 */
	public static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		} catch (IllegalArgumentException e) {
			return text;
		}
	}
}
