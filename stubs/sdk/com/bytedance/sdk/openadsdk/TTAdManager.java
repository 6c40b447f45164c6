package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ByteDance ad SDK: the ad manager. It makes the ad loaders and holds the download
 * controller. {@link #failing} makes loads fail and {@link #loadDelayMillis} makes them slow. */
public class TTAdManager {
    public boolean failing;
    public long loadDelayMillis;
    private final TTGlobalAppDownloadController downloadController = new TTGlobalAppDownloadController();

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }

    public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        return downloadController;
    }
}
