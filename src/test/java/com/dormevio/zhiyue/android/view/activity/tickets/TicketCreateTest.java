/*
 * Tests the two-step ticket screen, started for a result from a launcher built in setUp, against a
 * stub backend. The tests walk the checks of each step, going back with input kept, surviving a
 * recreate with its step and both fragments, editing only the base or only the contact part of a
 * stored ticket, and closing when sign-in or phone binding is cancelled. The open helper turns the
 * launcher's last recorded start into the activity and runs queued work, so each test must start
 * the screen on the launcher before calling it.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import static com.brarolia.library.TestPhone.waitFor;
import static com.dormevio.zhiyue.android.TestBackend.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.utils.json.JsonParser;
import com.dormevio.zhiyue.android.view.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TicketCreateTest {
    StubServer server;
    MainActivity launcher;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    TicketCreateActivity open() {
        // Takes the intent from the launcher's last recorded startActivityForResult; when none was
        // recorded the shadow returns null and reading intent throws NullPointerException.
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        TicketCreateActivity activity = Robolectric.buildActivity(TicketCreateActivity.class, intent).setup().get();
        // Runs the tasks queued during setup before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks next, runs queued work and expects the given toast to be the latest; it checks only
     * the toast, not that the step stayed the same.
     */
    void nextRefused(TicketCreateActivity activity, String toast) {
        activity.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ticketIsCreatedInTwoStepsAfterEachRefusal() throws Exception {
        String me = TestBackend.signIn("13800000001");
        TicketCreateActivity.startForResultWithProfile(launcher, 7, 1, null);
        TicketCreateActivity activity = open();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the one-time guide
        // The settings flag is set once the guide has been shown.
        assertTrue(TestBackend.app().getAppSettings().isTicketGuideShown());

        // Step one checks the title first, then the price: -1 and 10001 are each refused with
        // their own toast, and 9.9 passes.
        nextRefused(activity, "请填写标题");
        type(activity, R.id.et_ticket_title, "咖啡买一送一");
        type(activity, R.id.et_ticket_price, "-1");
        nextRefused(activity, "售价不能为负数");
        type(activity, R.id.et_ticket_price, "10001");
        nextRefused(activity, "售价不能超过一万元");
        type(activity, R.id.et_ticket_price, "9.9");
        activity.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Passing step one switches the header to the contact-info title.
        assertEquals("联系信息", activity.titleView.getText().toString());

        // Step two wants a shop name first and then an address.
        nextRefused(activity, "请填写店铺名称");
        type(activity, R.id.et_ticket_shop_name, "街角咖啡");
        nextRefused(activity, "请填写地址");

        activity.finishButton.performClick(); // back to step one, input kept
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("基本信息", activity.titleView.getText().toString());
        assertEquals("咖啡买一送一", field(activity, R.id.et_ticket_title));
        activity.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.et_ticket_address, "中山路 1 号");
        activity.nextButton.performClick();
        // Next is disabled right after the final submit, and the screen then finishes with
        // RESULT_OK.
        assertTrue(!activity.nextButton.isEnabled());
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The saved ticket carries the signed-in user, the shop name and the price stored as 9.9.
        JsonObject stored = server.items("tickets").get(0);
        assertEquals(me, stored.get("userId").getAsString());
        assertEquals("街角咖啡", stored.get("shopName").getAsString());
        assertEquals(9.9f, stored.get("price").getAsFloat(), 0.001);
        // Saving also records a stats item whose action is from_page_one.
        waitFor(() -> !server.items("stats").isEmpty());
        assertEquals("from_page_one", server.items("stats").get(0).get("action").getAsString());
    }

    @Test
    public void aRecreatedScreenKeepsItsStepAndItsPages() throws Exception {
        TestBackend.signIn("13800000001");
        TicketCreateActivity.startForResultWithProfile(launcher, 7, 1, null);
        ActivityController<TicketCreateActivity> screen = Robolectric.buildActivity(TicketCreateActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup();
        type(screen.get(), R.id.et_ticket_title, "咖啡买一送一");
        screen.get().nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate(); // e.g. the phone is turned
        shadowOf(Looper.getMainLooper()).idle();
        TicketCreateActivity again = screen.get();
        assertEquals("联系信息", again.titleView.getText().toString());
        // After recreate the step-two title still shows and the fragment manager holds exactly two
        // fragments, not a second set.
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
        again.finishButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back shows the title typed before the recreate.
        assertEquals("咖啡买一送一", field(again, R.id.et_ticket_title));
    }

    @Test
    public void editBaseInfoKeepsTheContactInfo() throws Exception {
        TestBackend.signIn("13800000001");
        // The seeded item is turned into the ticket model through its JSON form and handed to the
        // base-edit entry point.
        JsonObject stored = add(server, "tickets", "title", "旧标题", "price", 5, "shopName", "街角咖啡", "address", "中山路");
        TicketCreateActivity.startEditBase(launcher, JsonParser.fromJson(stored.toString(), VoTicket.class), 8);
        TicketCreateActivity activity = open();
        assertEquals("旧标题", field(activity, R.id.et_ticket_title));
        type(activity, R.id.et_ticket_title, "新标题");
        // In base-edit mode next saves straight away: the title changes and the stored shop name
        // stays.
        activity.nextButton.performClick();
        waitFor(activity::isFinishing);
        assertEquals("新标题", server.items("tickets").get(0).get("title").getAsString());
        assertEquals("街角咖啡", server.items("tickets").get(0).get("shopName").getAsString());
    }

    @Test
    public void editContactInfoKeepsTheBaseInfo() throws Exception {
        TestBackend.signIn("13800000001");
        JsonObject stored = add(server, "tickets", "title", "标题", "price", 5, "shopName", "街角咖啡", "address", "中山路");
        TicketCreateActivity.startEditInfo(launcher, JsonParser.fromJson(stored.toString(), VoTicket.class), 9);
        TicketCreateActivity activity = open();
        // Contact-edit mode opens on its own title with the stored address filled in; saving
        // changes the address and keeps the title.
        assertEquals("修改联系信息", activity.titleView.getText().toString());
        assertEquals("中山路", field(activity, R.id.et_ticket_address));
        type(activity, R.id.et_ticket_address, "人民路");
        activity.nextButton.performClick();
        waitFor(activity::isFinishing);
        assertEquals("人民路", server.items("tickets").get(0).get("address").getAsString());
        assertEquals("标题", server.items("tickets").get(0).get("title").getAsString());
    }

    @Test
    public void cancelledSignInOrPhoneBindingClosesTheScreen() {
        // Nobody is signed in, so opening the screen starts sign-in; a cancelled reply finishes
        // the screen.
        TicketCreateActivity.startForResultWithProfile(launcher, 7, 0, null);
        TicketCreateActivity signedOut = open();
        Intent login = shadowOf(signedOut).getNextStartedActivityForResult().intent;
        shadowOf(signedOut).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(signedOut.isFinishing());

        // a signed-in user without a phone
        TestBackend.app().getSharedPreferences("zhiyue_user", 0).edit()
                .putString("user", "{\"id\":\"u9\",\"name\":\"无手机\"}").commit();
        // onCreate is called again so the application starts over with the user just written to
        // its preferences.
        TestBackend.app().onCreate();
        TicketCreateActivity.startForResultWithProfile(launcher, 7, 0, null);
        TicketCreateActivity noPhone = open();
        ShadowActivity.IntentForResult bind = shadowOf(noPhone).getNextStartedActivityForResult();
        // A user without a phone is sent to phone binding with request code 10092; cancelling it
        // also finishes the screen.
        assertEquals(10092, bind.requestCode);
        shadowOf(noPhone).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        assertTrue(noPhone.isFinishing());
    }
}
