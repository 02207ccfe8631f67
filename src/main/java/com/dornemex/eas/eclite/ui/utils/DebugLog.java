/*
 * Gates every logging call on the public static debugEnabled flag, which starts false, so nothing
 * is printed until other code sets it true. Each enabled call builds a PrettyLogger with the given
 * tag, or "eclitelog" when none is passed, and a method count of 2. The text then goes to one
 * output: d to debug, e to warning, i to json, v to log, w to xml, and the Throwable variants to
 * logThrowable. The logX and logXTagged names forward to the short forms, so they pass through the
 * same gate.
 */
package com.dornemex.eas.eclite.ui.utils;

import com.melvenix.android.logging.PrettyLogger;

public class DebugLog {

	/**
	 * Public and mutable, so any class can switch logging at runtime, and the change applies from
	 * the next call on.
	 */
	public static boolean debugEnabled = false;
	private static final String TAG = "eclitelog";

	public static void logDebugWithThrowable(String tag, String aString, Throwable aThrowable) {
		if (debugEnabled) {
			// A fresh logger is obtained on each call rather than held in a field, always with a
			// method count of 2.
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
			// e logs at PrettyLogger's warning level, not an error level, and i below uses json
			// instead of a plain info call.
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
			PrettyLogger.withTagAndMethodCount(TAG, 2).logThrowable(aThrowable, aString);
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

	public static void logLevelMWithThrowable(String tag, String aString, Throwable aThrowable) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).logThrowable(aThrowable, aString);
		}
	}

	public static void logLevelNWithThrowable(String tag, String aString, Throwable aThrowable) {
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

	public static void logVerboseTagged(String tag, String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).log(aString);
		}
	}

	public static void w(String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(TAG, 2).xml(aString);
		}
	}

	public static void logWithTag(String tag, String aString) {
		if (debugEnabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).xml(aString);
		}
	}

	public static void logDebug(String aString) {
		d(aString);
	}

	public static void logDebugTagged(String tag, String aString) {
		d(tag, aString);
	}

	public static void logError(String aString) {
		e(aString);
	}

	public static void logErrorTagged(String tag, String aString) {
		e(tag, aString);
	}

	public static void logInfo(String aString) {
		i(aString);
	}

	public static void logInfoTagged(String tag, String aString) {
		i(tag, aString);
	}
}
