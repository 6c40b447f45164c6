/*
 * Tests the ticket list screens against a stub backend: the user's own tickets by status with
 * paging, status switch, pull to refresh and retry; the sign-in redirect and the login screen; the
 * tickets a given user created; and the full-screen list filtered by type. Each test seeds items
 * on the stub, builds the screen from an intent and waits on adapter counts or visible views. Pull
 * to refresh is driven by a hand-made sequence of touch events.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import static com.brarolia.library.TestPhone.waitFor;
import static com.dormevio.zhiyue.android.ListGestures.scrollToFooter;
import static com.dormevio.zhiyue.android.TestBackend.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.view.activity.MainActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TicketListsTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // A static field keeps its value from one test to the next, so the offset is reset before
        // each test.
        MyTicketListActivity.offset = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends down, move and up events at x 50 with y going 10, 200, 300, a downward drag of 190 and
     * then 290 pixels from near the top; the event times step 100 ms apart.
     */
    static void pullDown(LoadMoreListView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    @Test
    public void myTicketsPageSwitchStatusAndPullToRefresh() throws Exception {
        String me = TestBackend.signIn("13800000001");
        // 25 tickets with status 1 for this user, plus one with status 2 and one of another user,
        // so status 1 lists 20 and then 25.
        for (int i = 0; i < 25; i++) {
            add(server, "user_tickets", "ownerId", me, "status", 1, "title", "券" + i);
        }
        add(server, "user_tickets", "ownerId", me, "status", 2, "title", "用过的券");
        add(server, "user_tickets", "ownerId", "someone-else", "status", 1, "title", "别人的券");

        // The status extra is 1, so the list opens on the status-1 tickets.
        MyTicketListActivity activity = Robolectric.buildActivity(MyTicketListActivity.class,
                new Intent().putExtra("status", 1)).setup().get();
        LoadMoreListView list = activity.findViewById(R.id.tickey_list);
        waitFor(() -> activity.adapter.getCount() == 20);
        assertTrue(list.hasMore());

        scrollToFooter(list);
        waitFor(() -> activity.adapter.getCount() == 25);
        assertTrue(!list.hasMore());

        // Switching tabs reloads with the status-2 tickets; the wait also requires refreshing to
        // have ended so the pull below starts from an idle list.
        activity.findViewById(R.id.mtl_rb_beused).performClick();
        waitFor(() -> activity.adapter.getCount() == 1 && !list.isRefreshing());
        assertEquals("用过的券", activity.adapter.getItem(0).getTitle());
        // The adapter labels this status-2 ticket as used.
        assertEquals("已使用", activity.adapter.label(activity.adapter.getItem(0)));

        // An item added after the load only shows once the pull refreshes the list, taking the
        // count from 1 to 2.
        add(server, "user_tickets", "ownerId", me, "status", 2, "title", "新用过的券");
        pullDown(list);
        waitFor(() -> activity.adapter.getCount() == 2);
    }

    @Test
    public void failedLoadShowsRetryAndRetryReloads() throws Exception {
        String me = TestBackend.signIn("13800000001");
        add(server, "user_tickets", "ownerId", me, "status", 1, "title", "券");
        // A failing stub makes the first load show the retry button; clearing it before the click
        // lets the retry load the single ticket.
        server.failing = true;
        MyTicketListActivity activity = Robolectric.buildActivity(MyTicketListActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.btn_load_failed_retry) != null);

        server.failing = false;
        activity.findViewById(R.id.btn_load_failed_retry).performClick();
        waitFor(() -> activity.adapter.getCount() == 1);
    }

    @Test
    public void signedOutGoesToSignInAndOnlyASignInLoads() throws Exception {
        String me = TestBackend.signIn("13800000001");
        add(server, "user_tickets", "ownerId", me, "status", 1, "title", "券");
        // Clearing the stored user and running onCreate again leaves the app signed out while the
        // seeded ticket stays on the stub.
        TestBackend.app().getSharedPreferences("zhiyue_user", 0).edit().clear().commit();
        TestBackend.app().onCreate(); // a fresh start, signed out

        MyTicketListActivity activity = Robolectric.buildActivity(MyTicketListActivity.class).setup().get();
        // A signed-out open starts the login screen for a result.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VipLoginActivity.class.getName(), login.getComponent().getClassName());

        shadowOf(activity).receiveResult(login, 0, null); // cancelled
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled sign-in loads nothing.
        assertEquals(0, activity.adapter.getCount());

        VipLoginActivity loginScreen = Robolectric.buildActivity(VipLoginActivity.class, login).setup().get();
        // The login screen refuses an empty phone locally, shows the backend's reason when the
        // code is missing, and with a code finishes with RESULT_LOGIN.
        loginScreen.findViewById(R.id.btn_vip_submit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) loginScreen.findViewById(R.id.et_vip_phone)).setText("13800000001");
        loginScreen.findViewById(R.id.btn_vip_submit).performClick(); // no code: the backend says why
        waitFor(() -> "登录失败: wrong code".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) loginScreen.findViewById(R.id.et_vip_code)).setText("1234");
        loginScreen.findViewById(R.id.btn_vip_submit).performClick();
        waitFor(loginScreen::isFinishing);
        assertEquals(VipLoginActivity.RESULT_LOGIN, shadowOf(loginScreen).getResultCode());

        // Only the RESULT_LOGIN reply makes the list load the seeded ticket.
        shadowOf(activity).receiveResult(login, VipLoginActivity.RESULT_LOGIN, null);
        waitFor(() -> activity.adapter.getCount() == 1);
    }

    @Test
    public void createdTicketsOfAUserShowWithTheOwnLabelAndTheEmptyText() throws Exception {
        String me = TestBackend.signIn("13800000001");
        add(server, "tickets", "userId", me, "type", 1, "title", "我发的券");

        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCreateTicketListActivity.start(launcher, me);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        MyCreateTicketListActivity mine = Robolectric.buildActivity(MyCreateTicketListActivity.class, started).setup().get();
        waitFor(() -> mine.adapter.getCount() == 1);
        // In this list a ticket is labelled as posted by the user.
        assertEquals("我发布的", mine.adapter.label(mine.adapter.getItem(0)));

        // A user id with no tickets: the empty text shows and the adapter stays empty.
        MyCreateTicketListActivity other = Robolectric.buildActivity(MyCreateTicketListActivity.class,
                new Intent().putExtra("userId", "nobody")).setup().get();
        waitFor(() -> other.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, other.adapter.getCount());
    }

    @Test
    public void fullScreenTicketListLoadsOnResume() throws Exception {
        // Two tickets of different types; each launch type must show only its own.
        add(server, "tickets", "userId", "shop-1", "type", 1, "title", "在售的券");
        add(server, "tickets", "userId", "shop-1", "type", 2, "title", "别的类型");
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        TicketListActivity.launch(launcher, 1, 0);
        TicketListActivity activity = Robolectric.buildActivity(TicketListActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The list is the first child of the main container.
        LoadMoreListView list = (LoadMoreListView) ((ViewGroup) activity.findViewById(R.id.ll_atl_main)).getChildAt(0);
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 2); // one row and the footer
        // assertNull gets a message string only when an action bar exists and is showing, so this
        // fails if one is shown.
        assertNull(activity.getActionBar() != null && activity.getActionBar().isShowing() ? "header shown" : null);
        // getView is called on the adapter directly, so the row is checked without the list having
        // laid it out.
        View row = list.getRefreshableView().getAdapter().getView(0, null, list.getRefreshableView());
        assertEquals("在售的券", ((TextView) row.findViewById(R.id.tv_ticket_title)).getText().toString());

        // Type 2 shows only the other ticket, again one row plus the footer.
        TicketListActivity.launch(launcher, 2, 0);
        TicketListActivity other = Robolectric.buildActivity(TicketListActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        LoadMoreListView otherList = (LoadMoreListView) ((ViewGroup) other.findViewById(R.id.ll_atl_main)).getChildAt(0);
        waitFor(() -> otherList.getRefreshableView().getAdapter().getCount() == 2);
        row = otherList.getRefreshableView().getAdapter().getView(0, null, otherList.getRefreshableView());
        assertEquals("别的类型", ((TextView) row.findViewById(R.id.tv_ticket_title)).getText().toString());
    }
}
