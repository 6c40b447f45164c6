/*
 * Applies download commands, sent through startService, to the ad SDK's global download
 * controller. handleCommand reads the "action", "id" and "internalStatusKey" extras. Depending on
 * the action, it cancels the notification whose id is the download id narrowed to int, changes the
 * task's status, or removes the task. It returns early when the intent, the ad manager from
 * AppDownloadHolder or the controller is null.
 */
package com.dormevio.zhiyue.android.ad.tt;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

public class AppDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        return super.onStartCommand(intent, flags, startId);
    }


    private void handleCommand(Intent intent) {
        if (intent == null || AppDownloadHolder.getAdManager() == null) {
            return;
        }
        // A missing action extra defaults to 0, which only cancels a notification; if id is also
        // missing, that is notification (int) -1.
        int action = intent.getIntExtra("action", 0);
        long id = intent.getLongExtra("id", -1);
        int internalStatus = intent.getIntExtra("internalStatusKey", -1);
        TTGlobalAppDownloadController downloadController =AppDownloadHolder.getAdManager().getGlobalAppDownloadController(getApplicationContext());
        if (downloadController == null) {
            return;
        }
        switch (action) {
            case 0:
                cancelNotification(id);
                break;
            // Actions 1 and 2 share one branch: both pass the stored internal status and the id to
            // changeDownloadStatus.
            case 1:
            case 2: {
                downloadController.changeDownloadStatus(internalStatus, id);
                break;
            }
            case 3: {
                cancelNotification(id);
                downloadController.changeDownloadStatus(internalStatus, id);
                break;
            }
            case 4: //4=取消下载
                downloadController.removeDownloadTask(id);
                cancelNotification(id);
                break;
            default:
                break;
        }
    }

    private void cancelNotification(long id) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel((int) id);
        }
    }
}
