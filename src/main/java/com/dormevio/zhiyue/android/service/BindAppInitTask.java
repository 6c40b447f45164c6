/*
 * Registered as a start-up listener for VivoReceiver. When start-up finishes, each queued message
 * is taken off the receiver's queue, and its "payload" parameter is handed to a PayloadTask on the
 * receiver's background worker.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.utils.AppInitManager;
import com.vivo.push.model.UPSNotificationMessage;

/**
 * Once the app's start-up is done, the push clicks the receiver queued are dispatched.
 */
class BindAppInitTask implements AppInitManager.AppInitListener {

    final VivoReceiver receiver;

    BindAppInitTask(VivoReceiver receiver, Context context) {
        this.receiver = receiver;
    }

    @Override
    public void onAppInitDone() {
        for (UPSNotificationMessage msg : receiver.pendingMessages) {
            // The message leaves the queue before it is dispatched, so the queue holds only
            // messages not yet handed off.
            receiver.pendingMessages.remove(msg);
            // A missing payload gives null here, and PayloadTask.run() then does nothing.
            receiver.getTaskRunner().execute(new PayloadTask(receiver, msg.getParams().get("payload")), true);
        }
    }
}
