package com.dormevio.zhiyue.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dormevio.zhiyue.android.R;

/**
 * The app's settings, kept on the phone. The backend's base URL is one of them. The values the
 * app ships with are in res/values/settings.xml; a stored setting wins.
 */
public class AppSettings {
    private final SharedPreferences preferences;
    private final Resources resources;

    public AppSettings(Context context) {
        // The file name is fixed. Renaming it would lose every setting already stored.
        preferences = context.getSharedPreferences("zhiyue_settings", Context.MODE_PRIVATE);
        resources = context.getResources();
    }

    public String getServerUrl() {
        // Unlike the other strings, this has no shipped default, so it reads "" until setServerUrl
        // is called.
        return preferences.getString("server_url", "");
    }

    public void setServerUrl(String url) {
        preferences.edit().putString("server_url", url).apply();
    }

    /** The app's id on the push and ad services. */
    public String getAppId() {
        return preferences.getString("app_id", resources.getString(R.string.setting_app_id));
    }

    /** The ad code of the splash. */
    public String getSplashCodeId() {
        return preferences.getString("splash_code_id", resources.getString(R.string.setting_splash_code_id));
    }

    public void setSplashCodeId(String codeId) {
        preferences.edit().putString("splash_code_id", codeId).apply();
    }

    /** How lists show their items: 0 with pictures, 1 text only. */
    public int getShowType() {
        // Reads 0, with pictures, until a value is stored.
        return preferences.getInt("show_type", 0);
    }

    public boolean isTicketGuideShown() {
        return preferences.getBoolean("ticket_guide_shown", false);
    }

    public void markTicketGuideShown() {
        preferences.edit().putBoolean("ticket_guide_shown", true).apply();
    }

    /** The lock SDK's app key. */
    public String getLockAppKey() {
        return preferences.getString("lock_app_key", resources.getString(R.string.setting_lock_app_key));
    }

    public boolean isLockTest() {
        return preferences.getBoolean("lock_test", resources.getBoolean(R.bool.setting_lock_test));
    }

    /** The lock maker's key server; the backend's base URL unless set. */
    public String getLockServerUrl() {
        // The fallback is read on each call, so a new server_url moves the lock server too unless
        // lock_server_url is stored.
        return preferences.getString("lock_server_url", getServerUrl());
    }

    public void setLock(String appKey, boolean test, String serverUrl) {
        // All three go in one apply, so readers never see some changed and others not. A null
        // serverUrl removes the key, and the lock server then follows the backend URL again.
        preferences.edit().putString("lock_app_key", appKey).putBoolean("lock_test", test)
                .putString("lock_server_url", serverUrl).apply();
    }

    /** The locks seen in the last hour, as JSON. */
    public void setLockDevices(String json) {
        preferences.edit().putString("lock_devices", json).apply();
    }

    /**
     * Reads "" when nothing is stored.
     */
    public String getLockDevices() {
        return preferences.getString("lock_devices", "");
    }
}
