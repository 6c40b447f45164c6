/*
 * Robolectric tests for the profile guide dialog that MainActivity adds under the tag "guide".
 * Each test uses a stub server seeded with one region and signs in a user who lacks some profile
 * fields. It then checks which pages the dialog builds and how the ok and next buttons move its
 * pager. Finally it checks what ends up on the server's user record and in the app's user model.
 * The helpers idle the main looper after every action, so posted UI work and request callbacks
 * have run before each assertion.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static com.brarolia.library.TestPhone.waitFor;
import static com.dormevio.zhiyue.android.TestBackend.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.view.activity.MainActivity;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuideDate;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuideLocation;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuidePortrait;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuideSuccess;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogTest {
    /**
     * A new stub server for each test, started in setUp and stopped in tearDown.
     */
    StubServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // One region is seeded so the location page has a row to pick; the first test reads this
        // region's id back from the saved user.
        add(server, "regions", "name", "城东");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Advances the paused main looper's clock by 500 ms and runs every task that falls due in that
     * time.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns null when MainActivity added no fragment tagged "guide"; the last test relies on
     * this.
     */
    GuideDialog start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return (GuideDialog) main.getSupportFragmentManager().findFragmentByTag("guide");
    }

    /** A guide page's own input. */
    static View content(GuideDialog dialog, int page) {
        // Each guide page holds its input as the first child of fl_guide_content: a ListView on
        // the location page, a DatePicker on the date page, and a clickable view on the portrait
        // page.
        return ((ViewGroup) dialog.list.get(page).getView().findViewById(R.id.fl_guide_content)).getChildAt(0);
    }

    void press(GuideDialog dialog, int button) {
        // Looks the button up in the page the pager is showing now, so the same id reaches the
        // button of whichever step is visible.
        dialog.list.get(dialog.viewPager.getCurrentItem()).getView().findViewById(button).performClick();
        idle();
    }

    @Test
    public void userMissingAllThreeWalksFourPagesAndSubmitsAtTheLast() throws Exception {
        // No user is saved for this phone beforehand, so the signed-in user has no region, birth
        // or avatar; signIn returns the user's id.
        String me = TestBackend.signIn("13800000001");
        GuideDialog dialog = start();
        assertEquals(4, dialog.list.size());
        assertTrue(dialog.list.get(0) instanceof FragmentGuideLocation);
        assertTrue(dialog.list.get(1) instanceof FragmentGuideDate);
        assertTrue(dialog.list.get(2) instanceof FragmentGuidePortrait);
        assertTrue(dialog.list.get(3) instanceof FragmentGuideSuccess);

        ListView regions = (ListView) content(dialog, 0);
        // The region list gets its adapter only when the regions request returns, so the test
        // polls before clicking row 0.
        waitFor(() -> regions.getAdapter() != null);
        regions.performItemClick(null, 0, 0);
        press(dialog, R.id.btn_guide_ok);
        assertEquals(1, dialog.viewPager.getCurrentItem());
        ((DatePicker) content(dialog, 1)).updateDate(2000, 4, 20);
        press(dialog, R.id.btn_guide_ok);
        assertEquals(2, dialog.viewPager.getCurrentItem());

        FragmentGuidePortrait portrait = (FragmentGuidePortrait) dialog.list.get(2);
        content(dialog, 2).performClick();
        // Clicking the portrait input starts a picker for result; the test answers it with a
        // content Uri as if an image had been chosen.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/me.jpg")));
        assertEquals("content://media/me.jpg", portrait.getAvatar());
        press(dialog, R.id.btn_guide_ok);
        waitFor(() -> dialog.viewPager.getCurrentItem() == 3); // saved: the success page
        press(dialog, R.id.btn_guide_ok);
        assertFalse(dialog.isAdded());

        // Finds the signed-in user's record on the server by the id that signIn returned.
        JsonObject saved = server.items("users").stream().filter(u -> u.get("id").getAsString().equals(me)).findFirst().get();
        assertEquals("5-20", saved.get("birth").getAsString());
        assertEquals("content://media/me.jpg", saved.get("avatar").getAsString());
        assertEquals(server.items("regions").get(0).get("id").getAsString(),
                saved.getAsJsonObject("region").get("id").getAsString());
        // The app's in-memory user must carry the new birth as well, not only the server record.
        assertEquals("5-20", TestBackend.app().getZhiyueModel().getUser().getBirth());
    }

    @Test
    public void userMissingOnlyTheBirthdayGetsTwoPages() throws Exception {
        // This user already has an avatar and a region, so the guide needs only the date step and
        // the success page.
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800000002");
        user.addProperty("avatar", "https://example.invalid/a.jpg");
        JsonObject region = new JsonObject();
        region.addProperty("id", "r1");
        user.add("region", region);
        server.save("users", user);
        TestBackend.signIn("13800000002");
        GuideDialog dialog = start();
        assertEquals(2, dialog.list.size());
        assertTrue(dialog.list.get(0) instanceof FragmentGuideDate);
        press(dialog, R.id.btn_guide_ok);
        waitFor(() -> dialog.viewPager.getCurrentItem() == 1);
        // Saving the birthday must keep the stored avatar on the model's user.
        assertEquals("https://example.invalid/a.jpg", TestBackend.app().getZhiyueModel().getUser().getAvatar());
    }

    @Test
    public void nextOnTheLastStepWithNothingCollectedClosesWithoutARequest() throws Exception {
        // This user has an avatar but no region or birth; next skips a step without collecting its
        // value.
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800000003");
        user.addProperty("avatar", "https://example.invalid/a.jpg");
        server.save("users", user);
        String me = TestBackend.signIn("13800000003");
        GuideDialog dialog = start();
        press(dialog, R.id.btn_guide_next);
        assertEquals(1, dialog.viewPager.getCurrentItem());
        press(dialog, R.id.btn_guide_next);
        assertFalse(dialog.isAdded());
        JsonObject saved = server.items("users").stream().filter(u -> u.get("id").getAsString().equals(me)).findFirst().get();
        // Closing with nothing collected leaves the stored user without a birth field.
        assertFalse(saved.has("birth"));
    }

    @Test
    public void noSignedInUserNoGuide() {
        // With nobody signed in, MainActivity adds no guide fragment.
        assertNull(start());
    }
}
