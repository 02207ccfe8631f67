package com.dornemex.eas.eclite.ui.utils;

import com.melvenix.android.logging.PrettyLogger;

public class DebugLog {

	/**
	 * Single switch for all output. While it is false every method returns at once, but callers
	 * still build their message strings. The field is public and can be changed at runtime.
	 */
	public static boolean debugEnabled = false;
	/**
	 * Tag used by the overloads that take no tag argument.
	 */
	private static final String TAG = "eclitelog";

	public static void logDebugWithThrowable(String tag, String aString, Throwable aThrowable) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).logThrowable(aThrowable, aString);
		}
	}

	public static void d(String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(TAG, 2).debug(aString);
		}
	}

	public static void d(String tag, String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).debug(aString);
		}
	}

	public static void e(String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(TAG, 2).warning(aString);
		}
	}

	public static void e(String tag, String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).warning(aString);
		}
	}

	public static void logErrorWithThrowable(String aString, Throwable aThrowable) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(TAG, 2).warning(aString);
		}
	}

	public static void i(String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(TAG, 2).json(aString);
		}
	}

	public static void i(String tag, String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).json(aString);
		}
	}

	public static void logThrowable(String tag, String aString, Throwable aThrowable) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).logThrowable(aThrowable, aString);
		}
	}

	public static void printThrowable(String tag, String aString, Throwable aThrowable) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).logThrowable(aThrowable, aString);
		}
	}

	public static void dumpThrowable(String tag, String aString, Throwable aThrowable) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).logThrowable(aThrowable, aString);
		}
	}

	public static void v(String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(TAG, 2).log(aString);
		}
	}

	public static void v(String tag, String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).log(aString);
		}
	}

	public static void w(String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(TAG, 2).xml(aString);
		}
	}

	public static void w(String tag, String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).xml(aString);
		}
	}
}
