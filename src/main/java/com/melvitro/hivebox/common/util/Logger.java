/*
 * Sends messages at five levels to android.util.Log under one tag. Each method checks
 * HBApplication.isDebugMode() on every call, so changing the mode takes effect at once.
 */
package com.melvitro.hivebox.common.util;

import android.util.Log;

import com.melvitro.hivebox.HBApplication;

/** android.util.Log under one tag, written only while the application is in debug mode. */
public class Logger {

    /**
     * All levels share this tag, so one logcat filter catches every message.
     */
    private static final String TAG = "hivebox";

    public static void verbose(String msg) {
        if (HBApplication.isDebugMode()) Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        if (HBApplication.isDebugMode()) Log.d(TAG, msg);
    }

    public static void info(String msg) {
        if (HBApplication.isDebugMode()) Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        if (HBApplication.isDebugMode()) Log.w(TAG, msg);
    }

    public static void error(String msg) {
        if (HBApplication.isDebugMode()) Log.e(TAG, msg);
    }
}
