/*
 * Thin static wrappers over android.util.Log. Methods without a tag argument log under the fixed
 * TAG, which has the same value e uses. Methods that take a throwable pass it on to Log, so its
 * stack trace is logged too.
 */
package com.quanovel.cache;

import android.util.Log;

/**
 * The library's log: writes to android.util.Log, under the caller's tag or the library's own.
 */
public final class Logger {

    private static final String TAG = "Quanovel";

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /**
     * logError, logException and error(String, Throwable) all log the same way: at error level,
     * under TAG.
     */
    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void logException(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    private Logger() {
    }
}
