package com.zalmevex.apblib.util;

import android.util.Log;

/**
 * The retailer library's log: every call goes to android.util.Log under the caller's tag. Null
 * messages (an exception without message) are logged as "null".
 */
public final class ApbLogger {

    private static final ApbLogger INSTANCE = new ApbLogger();

    /** 0 logs everything; MAtmLogger drops its verbose/debug lines at any other level. */
    private int logLevel = 0;

    private ApbLogger() {
    }

    public static ApbLogger getInstance() {
        return INSTANCE;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    private static void write(int priority, String tag, String message, Throwable e) {
        String text = String.valueOf(message);
        if (e != null) {
            text = text + '\n' + Log.getStackTraceString(e);
        }
        Log.println(priority, tag == null ? "Logger2" : tag, text);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void log(int priority, String tag, String message, Throwable e) {
        write(priority, tag, message, e);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void logDebug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void c(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void logVerbose(String tag, String message) {
        write(Log.VERBOSE, tag, message, null);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logMessage(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logWarning(String tag, String message, Throwable e) {
        write(Log.WARN, tag, message, e);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable e) {
        write(Log.ERROR, tag, message, e);
    }

    public static void logError(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void logErrorInfo(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void b(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void e(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void d(String tag, String message, Throwable e) {
        write(Log.ERROR, tag, message, e);
    }

    public static void logException(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void logException(String tag, String message, Throwable e) {
        write(Log.ERROR, tag, message, e);
    }
}
