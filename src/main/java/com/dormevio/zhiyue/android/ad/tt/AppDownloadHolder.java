/*
 * Keeps one ad manager and one native-ad loader in static fields, created by init and read through
 * the getters.
 */
package com.dormevio.zhiyue.android.ad.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Holds the ad SDK's objects, made once at the app's start.
 */
public class AppDownloadHolder {
    private static TTAdManager adManager;
    private static TTAdNative adNative;

    /**
     * Must run before either getter is used, or they return null; each call replaces both objects.
     * The application context is passed, never the caller's own context.
     */
    public static void init(Context context) {
        adManager = new TTAdManager();
        adNative = adManager.createAdNative(context.getApplicationContext());
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public static TTAdNative getAdNative() {
        return adNative;
    }
}
