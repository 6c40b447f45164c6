/*
 * Passes debug and error lines straight to android.util.Log under the given tag.
 */
package com.dormevio.zhiyue.android.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class AppLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
