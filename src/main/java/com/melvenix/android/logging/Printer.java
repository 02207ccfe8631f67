/*
 * Logging contract called by the PrettyLogger facade. The level methods format a message with its
 * arguments, json and xml format their input, and addTag and removeTag manage global tags. withTag
 * returns LogSettings while withTagAndMethodCount returns a Printer, so only the latter can be
 * chained directly into a log call.
 */
package com.melvenix.android.logging;

public interface Printer {
    /**
     * 获取settings
     */
    LogSettings getSettings();

    /**
     * 基本的Format Log
     */
    void log(String msg, Object... args);

    /**
     * 异常的Log
     */
    void logThrowable(Throwable throwable, String msg, Object... args);


    /**
     * debug Log
     */
    void debug(String msg, Object... args);


    /**
     * warning Log
     */
    void warning(String msg, Object... args);

    /**
     * error Log
     */
    void error(String msg, Object... args);

    /**
     * 本地参数
     */
    LogSettings withTag(String tag);

    /**
     * 添加全局参数
     */
    void addTag(String tag);

    /**
     * 移除全局参数
     */
    void removeTag(String tag);

    /**
     * JSON格式化
     */
    void json(String json, Object... args);

    /**
     * XML格式化
     */
    void xml(String xml, Object... args);

    /**
     * Local parameter
     */
    Printer withTagAndMethodCount(String tag, int methodCount);

}
