package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read once at the app's start.
 */
public class ScreenSize {
    /**
     * 0 until init runs.
     */
    public static int width;
    public static int height;

    /**
     * Portrait or landscape as at the moment of the call; a later rotation does not change the
     * values.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
