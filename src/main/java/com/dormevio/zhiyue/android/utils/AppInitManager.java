/*
 * A single shared instance holds the start-up listeners. addListener() ignores a listener already
 * registered, and notifyInitDone() removes each one before calling it, so a listener is called at
 * most once per registration.
 */
package com.dormevio.zhiyue.android.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners once the application's start-up is done; each is told once.
 */
public class AppInitManager {
    private static final AppInitManager INSTANCE = new AppInitManager();
    private final CopyOnWriteArrayList<AppInitListener> listeners = new CopyOnWriteArrayList<>();

    public interface AppInitListener {
        void onAppInitDone();
    }

    public static AppInitManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AppInitListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void notifyInitDone() {
        // The copy-on-write list iterates over a snapshot, so removing inside the loop is allowed.
        // A listener added while this loop runs waits for a later notifyInitDone().
        for (AppInitListener listener : listeners) {
            listeners.remove(listener);
            listener.onAppInitDone();
        }
    }
}
