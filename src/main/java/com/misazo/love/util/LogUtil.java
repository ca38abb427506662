/*
 * Writes info and error messages to the Android log under one tag, but only while the shared
 * static switch is on.
 */
package com.misazo.love.util;

import android.util.Log;

/**
 * 日志。Nothing is written unless setDebug(true) was called.
 */
public class LogUtil {

    private static final String TAG = "love";
    /**
     * Starts false, so every call is dropped until setDebug(true) runs.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, msg);
    }
}
