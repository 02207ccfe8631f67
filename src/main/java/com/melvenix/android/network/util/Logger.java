/*
 * Deprecated logging front end that forwards tagged messages to PrettyLogger, or to
 * android.util.Log for warnThrowable. Each call first checks a static flag for its level, and
 * setDebug switches all the level flags together. A PrettyLogger with method count 2 is obtained
 * on every call.
 */
package com.melvenix.android.network.util;

import android.util.Log;

import com.melvenix.android.logging.PrettyLogger;

/**
 * 打印log辅助类
 */
@Deprecated
public class Logger {

    // 是否把errorlog输出到本地
    public static final boolean ENABLE_FILE_OUTPUT = false;
    // log文件名
    public static final String LOG_FILE_NAME = "GJLog.log";

    public static void errorWithThrowable(String tag, String msg, Throwable cause) {
        if (errorEnabled) {
            PrettyLogger.withTagAndMethodCount(tag, 2).logThrowable(cause, msg);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable cause) {
        if (warnEnabled) {
            PrettyLogger.withTagAndMethodCount(tag, 2).logThrowable(cause, msg);
        }
    }

    public static void warnThrowable(String tag, Throwable cause) {
        if (warnEnabled) {
            Log.w(tag, cause);
        }
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            PrettyLogger.withTagAndMethodCount(tag, 2).debug(msg);
        }
    }

    /**
     * Error messages are gated by errorEnabled but are written through PrettyLogger's warning
     * output.
     */
    public static void e(String tag, String msg) {
        if (errorEnabled) {
            PrettyLogger.withTagAndMethodCount(tag, 2).warning(msg);
        }
    }

    /**
     * Info messages are passed to PrettyLogger.json, so msg is handled as JSON text.
     */
    public static void i(String tag, String msg) {
        if (infoEnabled) {
            PrettyLogger.withTagAndMethodCount(tag, 2).json(msg);
        }
    }

    /**
     * 输出内存使用情况
     */
    public static void logMemoryUsage(String tag) {
        // Sizes are bytes divided by 1024*1024 as a float, so a maxMemory of 268435456 bytes
        // prints as 256.0MB; the line is logged through e.
        if (errorEnabled) {
            e(tag,
                    "ThreadID:" + Thread.currentThread().getId() + " maxMemory:"
                            + Runtime.getRuntime().maxMemory() / (float) (1024 * 1024) + "MB totalMemory:"
                            + Runtime.getRuntime().totalMemory() / (float) (1024 * 1024) + "MB freeMemory:"
                            + Runtime.getRuntime().freeMemory() / (float) (1024 * 1024) + "MB");
        }

    }

    /**
     * Sets allEnabled and copies it into every level flag; assigning allEnabled directly later
     * does not update the others.
     */
    public static void setDebug(boolean debugEnabled) {
        allEnabled = debugEnabled;
        Logger.debugEnabled = allEnabled;
        Logger.errorEnabled = allEnabled;
        Logger.warnEnabled = allEnabled;
        Logger.verboseEnabled = allEnabled;
        Logger.infoEnabled = allEnabled;
    }

    /**
     * All flags start true; the level flags copy allEnabled when the class initialises, which
     * works because static initialisers run in the order written.
     */
    public static boolean allEnabled = true;
    public static boolean debugEnabled = allEnabled;
    public static boolean errorEnabled = allEnabled;
    public static boolean warnEnabled = allEnabled;
    public static boolean verboseEnabled = allEnabled;
    public static boolean infoEnabled = allEnabled;

    public static void v(String tag, String msg) {
        if (verboseEnabled) {
            PrettyLogger.withTagAndMethodCount(tag, 2).log(msg);
        }
    }

    /**
     * Warning messages are passed to PrettyLogger.xml.
     */
    public static void w(String tag, String msg) {
        if (warnEnabled) {
            PrettyLogger.withTagAndMethodCount(tag, 2).xml(msg);
        }
    }

}
