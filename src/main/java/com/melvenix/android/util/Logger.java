/*
 * Static logging switch that forwards to PrettyLogger with the given tag and a method count of 2,
 * but only after setDebug(true); until then every method returns 0 without logging. The
 * two-argument e logs as a warning, i goes through json, w through xml and v through log. The logX
 * methods delegate to these.
 */
package com.melvenix.android.util;

import android.util.Log;

import com.melvenix.android.logging.PrettyLogger;

/**
 * 日志类
 */
@Deprecated
public class Logger {
	/** 是否输出日志 */
	private static boolean debugEnabled = false;

	/** 日志输出级别 */
	private static final int LOG_LEVEL = Log.VERBOSE;

	/**
	 *  默认不输出日志，需要通过setDebug方法开启
	 */
	private Logger() {
	}

	public static int d(String tag,String message) {
		if(!debugEnabled){
			return 0;
		}
		PrettyLogger.withTagAndMethodCount(tag,2).debug(message);
		return 0;
	}

	public static int e(String tag,String message) {
		if(!debugEnabled){
			return 0;
		}
		PrettyLogger.withTagAndMethodCount(tag,2).warning(message);
		return 0;
	}

	public static int e(String tag, String message,
			Throwable tr) {
		if(!debugEnabled){
			return 0;
		}
		PrettyLogger.withTagAndMethodCount(tag,2).logThrowable(tr,message);
		return 0;
	}

	public static int i(String tag,String message) {
		if(!debugEnabled){
			return 0;
		}
		PrettyLogger.withTagAndMethodCount(tag,2).json(message);
		return 0;
	}

	/**
	 * Sets one static flag that turns output on or off for every caller at once.
	 */
	public static void setDebug(boolean isDebug) {
		debugEnabled = isDebug;
	}

	public static int v(String tag,String message) {
		if(!debugEnabled){
			return 0;
		}
		PrettyLogger.withTagAndMethodCount(tag,2).log(message);
		return 0;
	}

	public static int w(String tag,String message) {
		if(!debugEnabled){
			return 0;
		}
		PrettyLogger.withTagAndMethodCount(tag,2).xml(message);
		return 0;
	}

	public static int logDebug(String tag, String message) {
		return d(tag, message);
	}

	public static int logInfo(String tag, String message) {
		return i(tag, message);
	}

	public static int logError(String tag, String message) {
		return e(tag, message);
	}

	public static int logErrorWithThrowable(String tag, String message, Throwable tr) {
		return e(tag, message, tr);
	}
}
