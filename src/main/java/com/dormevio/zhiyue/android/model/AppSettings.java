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
}
