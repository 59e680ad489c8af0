/*
 * Stand-in for the apkfuns LogUtils library (not served by any registry): debug and error
 * logging to android.util.Log under one tag.
 */
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, "", (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
