/*
 * Offers debug, info and error calls with empty bodies, so every call is accepted and nothing is
 * written.
 */
package com.belralio.mechatlibrary.util;

/**
 * Description: 日志工具类, 不输出任何内容.
 */
public class Logger {

    public static void debug(String tag, String value) {
    }

    public static void info(String tag, String value) {
    }

    public static void error(String tag, String value) {
    }

}
