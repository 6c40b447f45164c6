/*
 * Tests the clerk manager screen against a stub backend seeded before each test with one
 * registered user and one clerk of another owner. The signed-in test checks that only the owner's
 * clerks are listed between an add row and a footer, that a clerk is added by phone through a
 * dialog, and that clearing a row shrinks the list. The signed-out test checks retry after a
 * failed load, the empty list and the refusal of an unregistered phone. A helper maps adapter
 * positions to row views after letting the list lay out.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import static com.brarolia.library.TestPhone.waitFor;
import static com.dormevio.zhiyue.android.TestBackend.add;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClerkManagerTest {
    StubServer server;
    String me;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // This phone is the one the first test adds as a clerk.
        add(server, "users", "phone", "13900000002", "name", "小李"); // a registered user who can become a clerk
        // Another owner's clerk; the row counts in both tests only hold if it is left out.
        add(server, "clerks", "ownerId", "other-shop", "name", "别家的", "phone", "13700000004");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh launcher, starts the manager from it and creates the manager from the
     * recorded intent.
     */
    ClerkManagerActivity open() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClerkManagerActivity.start(launcher);
        return Robolectric.buildActivity(ClerkManagerActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /**
     * Idles so the list has laid out, then subtracts the first visible position to turn an adapter
     * position into a child index; getChildAt gives null for a position off screen.
     */
    static View row(ClerkManagerActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView rows = activity.clerkListView.getRefreshableView();
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    @Test
    public void clerksAreListedAddedByPhoneAndCleared() throws Exception {
        me = TestBackend.signIn("13800000001");
        add(server, "clerks", "ownerId", me, "name", "老王", "phone", "13700000003");
        for (int i = 0; i < 20; i++) { // more than a page
            add(server, "clerks", "ownerId", me, "name", "店员" + i, "phone", "136000000" + i);
        }
        ClerkManagerActivity activity = open();
        waitFor(() -> activity.clerkListView.getRefreshableView().getCount() == 23); // add row, 21 clerks, footer
        assertEquals("老王（13700000003）",
                ((TextView) row(activity, 1).findViewById(R.id.cmli_tv_name)).getText().toString());

        // Position 0 is the add row; it opens a phone dialog whose right button submits.
        row(activity, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_btn_right).performClick();
        // An empty phone is refused with a toast before anything is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input_telephone)).setText("13900000002");
        dialog.findViewById(R.id.tv_btn_right).performClick();
        // The dialog shows its loading panel while the request runs, then its success panel, and
        // the list grows by one to 24.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_loading).getVisibility());
        waitFor(() -> dialog.findViewById(R.id.rl_succeed).getVisibility() == View.VISIBLE);
        waitFor(() -> activity.clerkListView.getRefreshableView().getCount() == 24);
        dialog.findViewById(R.id.iv_close2).performClick();

        // Clearing the clerk at position 1 brings the count back to 23.
        row(activity, 1).findViewById(R.id.cmli_tv_clear).performClick();
        waitFor(() -> activity.clerkListView.getRefreshableView().getCount() == 23);
        // The clerk added by phone is still among the stored items, owned by the signed-in user.
        assertEquals(me, server.items("clerks").stream()
                .filter(c -> c.get("phone").getAsString().equals("13900000002")).findFirst().get().get("ownerId").getAsString());
    }

    @Test
    public void signedOutNoShopsClerksUnregisteredPhoneIsRefusedAndAFailedLoadRetries() {
        // Nobody is signed in here and the stub fails, so the first load fails and shows the retry
        // button.
        server.failing = true;
        ClerkManagerActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.btn_load_failed_retry) != null);
        server.failing = false;
        activity.findViewById(R.id.btn_load_failed_retry).performClick();
        waitFor(() -> activity.clerkListView.getRefreshableView().getCount() == 2); // add row, footer: no clerks

        row(activity, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_telephone)).setText("13000000000");
        dialog.findViewById(R.id.tv_btn_right).performClick();
        waitFor(() -> dialog.findViewById(R.id.rl_submit_container).getVisibility() == View.VISIBLE);
        assertEquals("提交失败: 该手机号未注册", ShadowToast.getTextOfLatestToast());
    }
}
