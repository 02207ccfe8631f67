/*
 * Log helpers that do nothing unless enabled, which starts false and is switched by setDebug.
 * logException passes only msg, as a warning, and logError routes through the xml output.
 */
package com.melvenix.android.util;

import com.melvenix.android.logging.PrettyLogger;

@Deprecated
public class DebugLog {

	public static final String DEFAULT_TAG = "Lumora";

	public static boolean enabled = false;

	public static void logWithTag(String tag, String message) {
		if (enabled) {
			PrettyLogger.withTagAndMethodCount(tag, 2).json(message);
		}
	}

	public static void logException(String msg, Exception e) {
		if (enabled) {
			PrettyLogger.withTagAndMethodCount(DEFAULT_TAG, 2).warning(msg);
		}
	}

	public static void logDebug(String msg) {
		if (enabled) {
			PrettyLogger.withTagAndMethodCount(DEFAULT_TAG, 2).json(msg);
		}
	}

	public static void logError(String msg) {
		if (enabled) {
			PrettyLogger.withTagAndMethodCount(DEFAULT_TAG, 2).xml(msg);
		}
	}

	public static void info(String msg) {
		if (enabled) {
			PrettyLogger.withTagAndMethodCount(DEFAULT_TAG, 2).json(msg);
		}
	}

	public static void setDebug(boolean debug) {
		enabled = debug;
	}
}
