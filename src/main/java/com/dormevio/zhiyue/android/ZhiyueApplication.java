package com.dormevio.zhiyue.android;

import android.app.Application;

/**
 * The app's application class. The static accessors hand out the one running instance.
 */
public class ZhiyueApplication extends Application {
    private static ZhiyueApplication instance;

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    public static ZhiyueApplication getApp() {
        return instance;
    }

    public static ZhiyueApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
