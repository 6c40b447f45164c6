package com.dormevio.zhiyue.android;

import android.app.Application;
import android.content.Intent;

import com.brarolia.library.EdenApi;
import com.brarolia.library.config.SdkConfig;

import com.dormevio.zhiyue.android.image.ImageFetcher;
import com.dormevio.zhiyue.android.model.AppSettings;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.LastUpdateTime;
import com.dormevio.zhiyue.android.ad.tt.AppDownloadHolder;
import com.dormevio.zhiyue.android.service.LekaiUnlockService;
import com.dormevio.zhiyue.android.service.TaskRunner;
import com.dormevio.zhiyue.android.utils.AppInitManager;
import com.dormevio.zhiyue.android.utils.ScreenSize;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's application class. The static accessors hand out the one running instance; the
 * model and the settings are one object each, whatever name they are asked for by.
 */
public class ZhiyueApplication extends Application {
    /**
     * Null until onCreate runs. All three static accessors return this same field.
     */
    private static ZhiyueApplication instance;
    /** finished start-ups: the launcher is up */
    public final AtomicInteger atomicCount = new AtomicInteger();
    private final TaskRunner taskRunner = new TaskRunner();
    private AppSettings settings;
    private ZhiyueModel model;
    private ImageFetcher imageFetcher;
    LastUpdateTime lastUpdateTime;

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
        // Set first, so code run by the constructors below can already reach the application
        // through the static accessors.
        instance = this;
        settings = new AppSettings(this);
        ScreenSize.init(this);
        // The model and the image fetcher take the settings, so settings must be made before them.
        model = new ZhiyueModel(this, settings);
        imageFetcher = new ImageFetcher(settings);
        AppDownloadHolder.init(this);
        // Must come after the model is made, since it asks the model whether the user is
        // anonymous.
        startUnlockService();
    }

    /** The start-up is done: whatever waited for it goes on. */
    public void startupDone() {
        // The count goes up before the waiters are told, so anything woken by notifyInitDone
        // already sees the new count.
        atomicCount.incrementAndGet();
        AppInitManager.getInstance().notifyInitDone();
    }

    public TaskRunner getTaskRunner() {
        return taskRunner;
    }

    public String getAppId() {
        return settings.getAppId();
    }

    /** Door unlocking runs while a user is signed in. */
    public void startUnlockService() {
        // Starts nothing with no user or an anonymous user. The method is public so it can be
        // called again once a user signs in.
        if (!model.isUserAnonymous()) {
            startService(new Intent(this, LekaiUnlockService.class));
        }
    }

    /** The app's lock SDK, set up from the settings. */
    public static EdenApi getEdenApi() {
        // Reads through the static instance, so calling this before onCreate throws
        // NullPointerException.
        AppSettings settings = instance.settings;
        // Both URLs are written on every call, before getInstance, so in test or production mode
        // the SDK is pointed at the lock server URL currently in the settings.
        SdkConfig.serverUrl = settings.getLockServerUrl();
        SdkConfig.testServerUrl = settings.getLockServerUrl();
        return EdenApi.getInstance(instance, settings.getLockAppKey(), settings.isLockTest());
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

    /** The signed-in user's side of the settings is the model's. */
    public ZhiyueModel getUserSettings() {
        return model;
    }

    /** How lists show their items. */
    public AppSettings getDisplayConfig() {
        return settings;
    }

    public int getShowType() {
        return settings.getShowType();
    }

    public void setLastUpdateTime(LastUpdateTime time) {
        lastUpdateTime = time;
    }

    public ImageFetcher getImageFetcher() {
        return imageFetcher;
    }
}
