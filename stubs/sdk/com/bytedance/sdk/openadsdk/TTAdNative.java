package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ByteDance ad SDK: the ad loader. A splash load serves a plain placeholder ad on the
 * main thread, or fails when the manager says so; a load slower than its timeout times out. */
public class TTAdNative {
    private final Context context;
    private final TTAdManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    TTAdNative(Context context, TTAdManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        if (manager.loadDelayMillis > timeout) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            }, timeout);
        } else if (manager.failing) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onError(40001, "no ad for " + slot.getCodeId());
                }
            }, manager.loadDelayMillis);
        } else {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            }, manager.loadDelayMillis);
        }
    }
}
