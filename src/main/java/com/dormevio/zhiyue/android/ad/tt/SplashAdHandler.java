package com.dormevio.zhiyue.android.ad.tt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The splash screen's messages on the main thread, handed to the screen while it lives.
 */
public class SplashAdHandler extends Handler {
    /**
     * Held weakly, so a message still queued does not keep a closed screen alive.
     */
    private final WeakReference<SplashAdListener> listener;

    public interface SplashAdListener {
        void handleMessage(Message msg);
    }

    public SplashAdHandler(SplashAdListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashAdListener target = listener.get();
        // Once the screen has been collected, messages are dropped silently.
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
