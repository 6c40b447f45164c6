/*
 * Asks the package manager for activities that answer a plain-text SEND intent and wraps each one
 * as a ShareChannel holding its label and explicit component. ShareChannel.intentFor can then send
 * to that exact activity. Nothing is cached, so each call to load queries again.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The share channels of this phone: the apps that take shared text.
 */
public class ShareChannelLoader {
    private final Activity activity;

    public ShareChannelLoader(Activity activity) {
        this.activity = activity;
    }

    public List<ShareChannel> load() {
        PackageManager packageManager = activity.getPackageManager();
        List<ShareChannel> channels = new ArrayList<>();
        // Flags 0 means no extra match filtering. When no app matches, the method returns an empty
        // list rather than null.
        for (ResolveInfo app : packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), 0)) {
            channels.add(new ShareChannel(String.valueOf(app.loadLabel(packageManager)),
                    new ComponentName(app.activityInfo.packageName, app.activityInfo.name)));
        }
        return channels;
    }
}
