/*
 * Tests the entry activity reached by push clicks and the receiver for pushed messages: each click
 * should finish the activity at once and then post one notification with the pushed text.
 * Notifications appear after the activity has finished, so the tests poll with waitFor before
 * reading them. notifications and onlyText read the shadow of the app's notification manager.
 */
package com.dormevio.zhiyue.android.service;

import static com.brarolia.library.TestPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dormevio.zhiyue.android.TestBackend;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import io.rong.push.RongPushClient;

@RunWith(RobolectricTestRunner.class)
public class PushEntryTest {

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) TestBackend.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Fails unless exactly one notification is posted, then returns its text extra.
     */
    static String onlyText() {
        List<Notification> all = notifications().getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    /**
     * setup takes the activity through create, start and resume, as a click would.
     */
    HuaWeiEntryMessageActivity click(Intent intent) {
        return Robolectric.buildActivity(HuaWeiEntryMessageActivity.class, intent).setup().get();
    }

    @Test
    public void rongPushClickWithOptionsBecomesANotification() throws Exception {
        // The "rc" field is itself a JSON string with escaped quotes holding tId, targetId and id;
        // "appData" is the text the notification shows, and the id "push-1" is the one reported as
        // opened.
        String options = "{\"rc\":\"{\\\"tId\\\":\\\"1\\\",\\\"targetId\\\":\\\"t9\\\",\\\"id\\\":\\\"push-1\\\"}\","
                + "\"appData\":\"您关注的话题有新回复\"}";
        HuaWeiEntryMessageActivity activity = click(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.dormevio.zhiyue.android/push?isFromPush=true")).putExtra("options", options));
        assertTrue(activity.isFinishing());
        assertTrue(RongPushClient.getOpenedNotifications().contains("push-1"));
        waitFor(() -> !notifications().getAllNotifications().isEmpty());
        assertEquals("您关注的话题有新回复", onlyText());
        // getSavedIntent gives the intent the notification opens when tapped, whose extras are
        // checked next.
        Intent open = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("rongcloud2", open.getStringExtra("source"));
        assertTrue(open.getBooleanExtra("isXiaoMi", false));
    }

    @Test
    public void unreadableOptionsPostNothingAndStillFinish() throws Exception {
        HuaWeiEntryMessageActivity activity = click(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.dormevio.zhiyue.android/push?isFromPush=true"))
                .putExtra("options", "{not json").putExtra("payload", "不该发出"));
        assertTrue(activity.isFinishing());
        // A fixed pause, since waitFor cannot wait for something to stay absent; a notification
        // posted later than this would go unseen.
        Thread.sleep(200);
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void payloadClickBecomesANotification() {
        HuaWeiEntryMessageActivity activity = click(new Intent().putExtra("payload", "{\"msg\":\"优惠券即将过期\"}"));
        assertTrue(activity.isFinishing());
        waitFor(() -> !notifications().getAllNotifications().isEmpty());
        assertEquals("优惠券即将过期", onlyText());
    }

    @Test
    public void vivoClickWaitsForTheStartUp() {
        // With atomicCount at 0 and before startupDone, the receiver posts nothing yet.
        TestBackend.app().atomicCount.set(0);
        Intent push = new Intent(OpenClientPushMessageReceiver.ACTION).putExtra("msg_id", 7L)
                .putExtra("content", "通知").putExtra("payload", "新的二手交易");
        new VivoReceiver().onReceive(TestBackend.app(), push);
        assertTrue(notifications().getAllNotifications().isEmpty());

        // After startupDone the held message is posted.
        TestBackend.app().startupDone();
        waitFor(() -> !notifications().getAllNotifications().isEmpty());
        assertEquals("新的二手交易", onlyText());

        // putExtra changes the same intent, replacing its payload; once start-up is done the
        // second push gives a second notification.
        new VivoReceiver().onReceive(TestBackend.app(), push.putExtra("payload", "又一条"));
        waitFor(() -> notifications().getAllNotifications().size() == 2);
    }
}
