package com.dormevio.zhiyue.android;

import android.app.Application;

import com.dormevio.zhiyue.android.model.AppSettings;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * The app's application class. The static accessors hand out the one running instance; the
 * model and the settings are one object each, whatever name they are asked for by.
 */
public class ZhiyueApplication extends Application {
    private static ZhiyueApplication instance;
    private AppSettings settings;
    private ZhiyueModel model;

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
        settings = new AppSettings(this);
        model = new ZhiyueModel(this, settings);
    }

    public ZhiyueModel getZhiyueModel() {
        return model;
    }

    public ZhiyueModel getModel() {
        return model;
    }

    /** The signed-in user is the model's. */
    public ZhiyueModel getUserManager() {
        return model;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public AppSettings getAppSettings() {
        return settings;
    }

    public AppSettings getUserSettings() {
        return settings;
    }
}
