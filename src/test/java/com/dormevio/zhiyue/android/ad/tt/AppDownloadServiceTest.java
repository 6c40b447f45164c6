/*
 * Drives AppDownloadService with start intents whose "action" number and "id" pick a download, and
 * checks the effect on both the download controller from AppDownloadHolder and the notification
 * manager. Four tasks are set up with matching notification ids; each block then sends one action
 * and checks the status and notification it leaves behind. As the asserts show, 0 removes the
 * notification and leaves the task running, 1 and 2 pause and resume, 3 pauses and removes the
 * notification, and 4 drops both the task and its notification.
 */
package com.dormevio.zhiyue.android.ad.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;
import com.dormevio.zhiyue.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {

    @Test
    public void downloadNotificationActionsReachTheController() {
        NotificationManager manager = (NotificationManager) TestBackend.app().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        TTGlobalAppDownloadController downloads = AppDownloadHolder.getAdManager().getGlobalAppDownloadController(TestBackend.app());
        // Ids 1 to 4 pair each download task with a notification of the same id; the service later
        // receives these ids as long extras.
        for (int id = 1; id <= 4; id++) {
            downloads.addDownloadTask(id);
            manager.notify(id, new Notification());
        }
        // One service instance handles every command below, each with a higher start id.
        ServiceController<AppDownloadService> service = Robolectric.buildService(AppDownloadService.class).create();

        service.withIntent(new Intent().putExtra("action", 0).putExtra("id", 1L)).startCommand(0, 1);
        assertNull(notifications.getNotification(1));
        assertEquals(TTGlobalAppDownloadController.STATUS_RUNNING, (int) downloads.getDownloadStatus(1));

        service.withIntent(new Intent().putExtra("action", 1).putExtra("id", 2L)
                .putExtra("internalStatusKey", TTGlobalAppDownloadController.STATUS_RUNNING)).startCommand(0, 2);
        assertEquals(TTGlobalAppDownloadController.STATUS_PAUSED, (int) downloads.getDownloadStatus(2));
        service.withIntent(new Intent().putExtra("action", 2).putExtra("id", 2L)
                .putExtra("internalStatusKey", TTGlobalAppDownloadController.STATUS_PAUSED)).startCommand(0, 3);
        assertEquals(TTGlobalAppDownloadController.STATUS_RUNNING, (int) downloads.getDownloadStatus(2));
        // Only notification 1 is gone at this point; pausing and resuming task 2 keeps its
        // notification, leaving 3 of the 4.
        assertEquals(3, notifications.size());

        service.withIntent(new Intent().putExtra("action", 3).putExtra("id", 3L)
                .putExtra("internalStatusKey", TTGlobalAppDownloadController.STATUS_RUNNING)).startCommand(0, 4);
        assertNull(notifications.getNotification(3));
        assertEquals(TTGlobalAppDownloadController.STATUS_PAUSED, (int) downloads.getDownloadStatus(3));

        service.withIntent(new Intent().putExtra("action", 4).putExtra("id", 4L)).startCommand(0, 5);
        // A null status means the controller no longer knows task 4.
        assertNull(downloads.getDownloadStatus(4));
        assertNull(notifications.getNotification(4));
    }
}
