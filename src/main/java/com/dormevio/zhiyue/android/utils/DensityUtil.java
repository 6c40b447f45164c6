/*
 * Converts dp to pixels by the screen density, rounded to the nearest pixel: 16 dp at density 2.75
 * gives 44 px.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;

/**
 * Density-independent sizes in pixels.
 */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
