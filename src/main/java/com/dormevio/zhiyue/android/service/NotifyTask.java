/*
 * Turns a push payload into a system notification. run() picks the text to show, makes sure the
 * channel exists on Android 8 and later, and posts a notification whose tap starts the app's
 * launch activity with the raw payload, the source and the flag as extras. The shown text is the
 * msg when the payload parses to a PushVO with a non-blank msg, and the payload itself otherwise.
 */
package com.dormevio.zhiyue.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.JsonParser;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts a push message as a system notification. Its tap opens the app through the launcher,
 * carrying the message, its source and the flag as given.
 */
class NotifyTask implements Runnable {
    static final String CHANNEL = "push";
    /** each notification its own id and request code */
    static final AtomicInteger nextId = new AtomicInteger();

    final Context context;
    final String content;
    final String source;
    final boolean isXiaoMi;

    NotifyTask(Context context, String content, String source, boolean isXiaoMi) {
        // Keeps the application context, so a task waiting on the background worker does not hold
        // on to the caller's context.
        this.context = context.getApplicationContext();
        this.content = content;
        this.source = source;
        this.isXiaoMi = isXiaoMi;
    }

    @Override
    public void run() {
        String text = content;
        try {
            PushVO push = JsonParser.fromJson(content, PushVO.class);
            if (push != null && StringUtils.isNotBlank(push.getMsg())) {
                text = push.getMsg();
            }
        } catch (RuntimeException e) {
            // a payload of plain text is shown as it is
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one that already exists is allowed, so this
        // runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The extras carry the unparsed payload, so the opened screen gets the whole message and
        // not only the shown text.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("push", content).putExtra("source", source).putExtra("isXiaoMi", isXiaoMi);
        // Each notification gets a fresh id, going 1, 2, 3 through the process. With a fixed id, a
        // new push would replace the one already shown. With a shared request code,
        // FLAG_UPDATE_CURRENT would rewrite an earlier notification's extras with this one's.
        int id = nextId.incrementAndGet();
        // The builder that takes a channel is required from API 26; older versions use the plain
        // constructor.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
