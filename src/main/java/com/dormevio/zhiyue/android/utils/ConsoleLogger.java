package com.dormevio.zhiyue.android.utils;

import android.util.Log;

/**
 * A trace line on the console; an important one goes out at info level, others at debug level.
 */
public class ConsoleLogger {
    public static void log(String message, boolean important) {
        // Always under the tag "Console".
        Log.println(important ? Log.INFO : Log.DEBUG, "Console", message);
    }
}
