package com.melvenix.android.logging;

/**
 * Static facade over one shared DefaultPrinter. Every call delegates to it, so tags added or
 * removed here affect every caller.
 */
public final class PrettyLogger {
    private static final String TAG = "PRETTYLOGGER";

    private static final Printer printer = new DefaultPrinter();

    private PrettyLogger() {
        // Empty
    }

    /**
     * Shorthand for withTag with the fixed tag PRETTYLOGGER.
     */
    public static LogSettings withDefaultTag() {
        return printer.withTag(TAG);
    }

    public static void log(String msg, Object... args) {
        printer.log(msg, args);
    }

    public static void logThrowable(Throwable throwable, String msg, Object... args) {
        printer.logThrowable(throwable, msg, args);
    }

    public static void debug(String msg, Object... args) {
        printer.debug(msg, args);
    }

    /**
     * Routes to printer.warning.
     */
    public static void warning(String msg, Object... args) {
        printer.warning(msg, args);
    }

    public static void error(String msg, Object... args) {
        printer.error(msg, args);
    }

    /**
     * Local parameter with no tag
     *
     * @param methodCount number of methods to show
     */
    public static Printer withMethodCount(int methodCount) {
        // Sets only the method count; the tag passed along is null.
        return printer.withTagAndMethodCount(null, methodCount);
    }

    /**
     * Local parameter
     */
    public static LogSettings withTag(String tag) {
        return printer.withTag(tag);
    }

    /**
     * Local parameters: the given tag with the default methodCount
     */
    public static Printer withTagDefault(String tag) {
        // Reads the shared printer's current method count on each call, so changes to its global
        // settings change this default.
        return printer.withTagAndMethodCount(tag, printer.getSettings().getMethodCount());
    }

    /**
     * Global parameters. Note: you specify filtered tag
     */
    public static void addTag(String tag) {
        printer.addTag(tag);
    }

    /**
     * Remove Global parameters
     */
    public static void removeTag(String tag) {
        printer.removeTag(tag);
    }

    /**
     * Formatting JSON
     */
    public static void json(String json, Object... args) {
        printer.json(json, args);
    }

    /**
     * Formatting XML
     */
    public static void xml(String xml, Object... args) {
        printer.xml(xml, args);
    }

    /**
     * Local parameter
     *
     * @param tag         for PrettyLogger
     * @param methodCount for PrettyLogger
     */
    public static Printer withTagAndMethodCount(String tag, int methodCount) {
        // Settings given here apply to the returned Printer, not to the shared global settings.
        return printer.withTagAndMethodCount(tag, methodCount);
    }

    /**
     * 本次使用 tag，方法数取默认值
     */
    public static Printer tag(String tag) {
        return withTagDefault(tag);
    }
}
