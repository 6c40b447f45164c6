/*
 * Tests the screens an app launch passes through: the deep-link relay and the splash ad. The relay
 * must start MainActivity with only NEW_TASK, then finish when a later link brings it to the
 * front. The splash helper sets an ad code id, opens MainActivity and builds SplashTTAdActivity
 * from the intent it starts for a result. The splash tests move the main looper clock forward to
 * reach the ad's load timeout, its own end, and the load delay and failure switches on the ad
 * manager.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.ad.tt.AppDownloadHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    @Test
    public void deepLinkRelaunchesTheLauncherAndBroughtToFrontFinishes() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zhiyue://topic/7")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<UriSchemeProcessActivity> controller =
                Robolectric.buildActivity(UriSchemeProcessActivity.class, link).setup();
        UriSchemeProcessActivity relay = controller.get();
        Intent started = shadowOf(relay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // assertEquals on all flags, so the relay must add no flag beyond NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertFalse(relay.isFinishing());

        // singleTask: the next link reaches the relay that is there, brought to front
        controller.pause().newIntent(new Intent(link).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).resume();
        assertTrue(relay.isFinishing());
        // Read by reflection, since the field is checked on the object returned by a_2.aAV().
        assertTrue((Boolean) ReflectionHelpers.getField(com.microquation.linkedme.android.a_2.aAV(), "broughtToFront"));
    }

    SplashTTAdActivity splash() {
        TestBackend.app().getSettings().setSplashCodeId("887654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity opens the splash screen for a result, passing the code id set above.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("887654321", open.getStringExtra("codeId"));
        return Robolectric.buildActivity(SplashTTAdActivity.class, open).setup().get();
    }

    @Test
    public void splashAdShowsUntilSkipped() {
        SplashTTAdActivity activity = splash();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广告", ((TextView) activity.splashContainer.getChildAt(0)).getText().toString());
        // Four seconds pass the load timeout, but the ad has already been shown, so the screen
        // stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // past the load timeout: the ad stays
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_skip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashAdEndsOnItsOwn() {
        SplashTTAdActivity activity = splash();
        // Six seconds without a skip are enough for the ad to end and the screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slowAdTimesOutAndFailedAdGoesToTheMainScreen() {
        // A 10-second load delay keeps the ad from arriving before the timeout.
        AppDownloadHolder.getAdManager().loadDelayMillis = 10_000;
        SplashTTAdActivity slow = splash();
        // Not finished at 2.9 s but finished at 3.1 s, so the load timeout fires in between; the
        // empty container shows no ad was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(slow.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(slow.isFinishing());
        assertEquals(0, slow.splashContainer.getChildCount());

        // The delay goes back to 0 so the failure is reported at once rather than after 10 s.
        AppDownloadHolder.getAdManager().loadDelayMillis = 0;
        AppDownloadHolder.getAdManager().failing = true;
        SplashTTAdActivity failed = splash();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());
    }
}
