package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * Stand-in for the vivo push SDK's receiver: a push intent with a registration id
 * ({@code reg_id}) reaches {@link #onReceiveRegId}; a notification click (extras {@code msg_id},
 * {@code content}, {@code skip_content}, and each other extra as a param) reaches
 * {@link #onNotificationMessageClicked}.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("reg_id")) {
            onReceiveRegId(context, extras.getString("reg_id"));
            return;
        }
        UPSNotificationMessage message = new UPSNotificationMessage(extras.getLong("msg_id"),
                extras.getString("content"), extras.getString("skip_content"));
        for (String key : extras.keySet()) {
            if (!key.equals("msg_id") && !key.equals("content") && !key.equals("skip_content")) {
                message.getParams().put(key, String.valueOf(extras.get(key)));
            }
        }
        onNotificationMessageClicked(context, message);
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);

    public abstract void onReceiveRegId(Context context, String regId);
}
