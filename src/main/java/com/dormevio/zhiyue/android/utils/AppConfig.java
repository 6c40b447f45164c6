package com.dormevio.zhiyue.android.utils;

/**
 * Build settings of the app.
 */
public class AppConfig {
    /**
     * A compile-time constant, so code behind "if (DEBUG)" is compiled out.
     */
    public static final boolean DEBUG = false;
}
