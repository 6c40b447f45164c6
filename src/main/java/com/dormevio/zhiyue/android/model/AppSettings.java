package com.dormevio.zhiyue.android.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept on the phone. The backend's base URL is one of them.
 */
public class AppSettings {
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("zhiyue_settings", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
        return preferences.getString("server_url", "");
    }

    public void setServerUrl(String url) {
        preferences.edit().putString("server_url", url).apply();
    }

    /** The app's id on the push and ad services. */
    public String getAppId() {
        return preferences.getString("app_id", "");
    }

    /** The ad code of the splash; none means no splash ad. */
    public String getSplashCodeId() {
        return preferences.getString("splash_code_id", null);
    }

    public void setSplashCodeId(String codeId) {
        preferences.edit().putString("splash_code_id", codeId).apply();
    }

    /** How lists show their items: 0 with pictures, 1 text only. */
    public int getShowType() {
        return preferences.getInt("show_type", 0);
    }

    public boolean isTicketGuideShown() {
        return preferences.getBoolean("ticket_guide_shown", false);
    }

    public void markTicketGuideShown() {
        preferences.edit().putBoolean("ticket_guide_shown", true).apply();
    }

    /** The lock SDK's app key; none means no door unlocking. */
    public String getLockAppKey() {
        return preferences.getString("lock_app_key", null);
    }

    public boolean isLockTest() {
        return preferences.getBoolean("lock_test", false);
    }

    /** The lock maker's key server; the backend's base URL unless set. */
    public String getLockServerUrl() {
        return preferences.getString("lock_server_url", getServerUrl());
    }

    public void setLock(String appKey, boolean test, String serverUrl) {
        preferences.edit().putString("lock_app_key", appKey).putBoolean("lock_test", test)
                .putString("lock_server_url", serverUrl).apply();
    }

    /** The locks seen in the last hour, as JSON. */
    public void setLockDevices(String json) {
        preferences.edit().putString("lock_devices", json).apply();
    }

    public String getLockDevices() {
        return preferences.getString("lock_devices", "");
    }
}
