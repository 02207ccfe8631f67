/*
 * Wraps android.util.Log with one static gate per priority, so callers log through these helpers
 * and a single level decides what reaches the system log. Each method compares the shared logLevel
 * against its own priority constant before forwarding the tag, the message and an optional
 * throwable to the matching Log call.
 */
package com.sysadex.enterprise.common.logging;

import android.util.Log;

/**
 * Utility class to manage logging.
 *
 */
public final class Logger {

	 /**
	  * These priority values equal android.util.Log's VERBOSE through ASSERT constants, so
	  * logLevel can be compared with them as plain numbers.
	  */
	 public static final int VERBOSE = 2;

	    public static final int DEBUG = 3;

	    public static final int INFO = 4;

	    public static final int WARN = 5;

	    public static final int ERROR = 6;

	    public static final int ASSERT = 7;

	    // lowest level that is still written to the log
	    private static int logLevel = VERBOSE;

	    private Logger() {
	    }

	    public static void verbose(String tag, String msg) {
	        // Unlike the other levels this uses equality, so verbose output appears only while
	        // logLevel is exactly VERBOSE. With logLevel at WARN (5), debug (3) is dropped because
	        // 5 <= 3 fails, while error (6) passes.
	        if (logLevel == VERBOSE) {
	            // Prepending an empty string turns a null message into the text "null" instead of
	            // passing null to Log.
	            Log.v(tag, "" + msg);
	        }
	    }

	    public static void debug(String tag, String msg) {
	        if (logLevel <= DEBUG) {
	            Log.d(tag, "" + msg);
	        }
	    }

	    public static void info(String tag, String msg) {
	        if (logLevel <= INFO) {
	            Log.i(tag, "" + msg);
	        }
	    }

	    public static void warn(String tag, String msg) {
	        if (logLevel <= WARN) {
	            Log.w(tag, "" + msg);
	        }
	    }

	    public static void error(String tag, String msg) {
	        if (logLevel <= ERROR) {
	            Log.e(tag, "" + msg);
	        }
	    }

	    public static void wtf(String tag, String msg) {
	        if (logLevel <= ASSERT) {
	            Log.wtf(tag, "" + msg, null);
	        }
	    }

	    public static void warnException(String tag, Throwable t) {
	        if (logLevel <= WARN) {
	            Log.w(tag, t);
	        }
	    }

	    public static void wtfException(String tag, Throwable t) {
	        if (logLevel <= ASSERT) {
	            // t must be non-null, because its message is read before anything is logged.
	            Log.wtf(tag, t.getMessage(), t);
	        }
	    }

	    public static void verboseMessageException(String tag, String msg, Throwable t) {
	        if (logLevel == VERBOSE) {
	            Log.v(tag, "" + msg, t);
	        }
	    }

	    public static void debugMessageException(String tag, String msg, Throwable t) {
	        if (logLevel <= DEBUG) {
	            Log.d(tag, "" + msg, t);
	        }
	    }

	    public static void infoMessageException(String tag, String msg, Throwable t) {
	        if (logLevel <= INFO) {
	            Log.i(tag, "" + msg, t);
	        }
	    }

	    public static void warnMessageException(String tag, String msg, Throwable t) {
	        if (logLevel <= WARN) {
	            Log.w(tag, "" + msg, t);
	        }
	    }

	    public static void errorMessageException(String tag, String msg, Throwable t) {
	        if (logLevel <= ERROR) {
	            Log.e(tag, "" + msg, t);
	        }
	    }
}
