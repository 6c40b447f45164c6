/*
 * Robolectric tests for the user's own list pages inside MainActivity's main pager: liked
 * providers, collected shop items, favoured topics, grab posts and second-hand posts. Each test
 * seeds the stub server with records owned by the signed-in user and opens the page by its pager
 * index. It waits for the page's adapter to fill, then drives rows through clicks, long presses,
 * dialogs and activity results. It checks both the adapter and the records left on the server.
 * setUp starts the server and signs in before any page is opened, and open dismisses the profile
 * guide first so the pager is reachable.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static com.brarolia.library.TestPhone.waitFor;
import static com.dormevio.zhiyue.android.ListGestures.scrollToFooter;
import static com.dormevio.zhiyue.android.TestBackend.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.view.activity.MainActivity;
import com.dormevio.zhiyue.android.view.activity.grab.GrabResultActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {
    StubServer server;
    /**
     * The signed-in user's id, written as userId into every seeded record so the pages list them
     * as this user's.
     */
    String me;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = TestBackend.signIn("13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void idle() {
        // Runs main-looper tasks that fall due within the next 100 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    <T extends Fragment> T open(Class<T> type, int page) {
        // Builds a fresh MainActivity, closes the guide and selects the pager page at the given
        // index. It returns the adapter's fragment for that index, cast to the expected type.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("guide")).dismiss(); // the profile guide
        screen.windowFocusChanged(true); // closed, the screen has the focus again
        ViewPager pager = main.findViewById(R.id.main_pager);
        pager.setCurrentItem(page);
        idle();
        // The cast throws ClassCastException if the page at this index is not of the requested
        // type.
        return type.cast(((FragmentPagerAdapter) pager.getAdapter()).getItem(page));
    }

    static View row(ListView rows, int position) {
        idle();
        // A ListView keeps child views only for visible rows, so the adapter position is shifted
        // by the first visible one; with first visible 3, position 5 is child 2. Positions off
        // screen give null.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /** Long-presses a row and confirms the dialog. */
    static void longPressAndConfirm(ListView rows, int position) {
        View row = row(rows, position);
        // Calls the long-click listener directly instead of touching, passing the position as the
        // row id as well.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, position, position);
        // The latest dialog is the confirmation the long press opened; its ok button carries out
        // the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
    }

    /** Presses a row and holds it, as a finger does. */
    static void pressAndHold(ListView rows, int position) {
        // Unlike longPressAndConfirm, this goes through real touch dispatch, so the ListView's own
        // long-press detection has to fire.
        View row = row(rows, position);
        float x = row.getWidth() / 2f;
        // The touch point is the row's centre in the ListView's coordinates: its top plus half its
        // height.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing past the tap timeout plus the long-press timeout, with 100 ms to spare, lets
        // the pending long-press check run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void likedProvidersPageDialAndDropALike() {
        // 22 likes: the first load is expected to show 20, and scrolling to the footer loads the
        // other 2.
        for (int i = 0; i < 22; i++) {
            add(server, "sp_likes", "userId", me, "name", "服务" + i, "tel", "1380000" + i, "link", "zhiyue://sp/" + i);
        }
        MyCollectedSpFragment page = open(MyCollectedSpFragment.class, 2);
        waitFor(() -> page.adapter.getCount() == 20);
        scrollToFooter(page.listView);
        waitFor(() -> page.adapter.getCount() == 22);

        ListView rows = page.listView.getRefreshableView();
        // Scrolling back to the top makes row 0 a visible child again for row().
        rows.setSelection(0);
        row(rows, 0).findViewById(R.id.btn_call).performClick();
        // Row 0 is "服务0", whose tel is "1380000" + "0" = "13800000".
        assertEquals("tel:13800000", shadowOf(main).getNextStartedActivity().getDataString());

        longPressAndConfirm(rows, 0);
        // Confirming removes the like from both the adapter and the server: 22 becomes 21.
        waitFor(() -> page.adapter.getCount() == 21);
        assertEquals(21, server.items("sp_likes").size());

        row(rows, 1).findViewById(R.id.move_area).performClick(); // opened, then unliked there
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("zhiyue://sp/2", opened.getDataString());
        // A result with isLiked false drops the opened row, so "服务3" moves up to position 1.
        page.onActivityResult(1, 1, new Intent().putExtra("isLiked", false));
        assertEquals("服务3", page.adapter.getList().get(1).getName());
    }

    @Test
    public void collectedShopItemsDropOnLongPressAndOnTheirPage() {
        // The first item is kept so that its id can be returned in the activity result later.
        JsonObject first = add(server, "shop_collects", "userId", me, "title", "咖啡豆", "price", "58", "link", "zhiyue://item/1");
        add(server, "shop_collects", "userId", me, "title", "茶叶", "price", "88", "link", "zhiyue://item/2");
        add(server, "shop_collects", "userId", me, "title", "蜂蜜", "price", "36", "link", "zhiyue://item/3");
        MyCollectedShopFragment page = open(MyCollectedShopFragment.class, 3);
        waitFor(() -> page.adapter.getCount() == 3);

        ListView rows = ((LoadMoreListView)
                page.getView().findViewById(R.id.lv)).getRefreshableView();
        rows.performItemClick(row(rows, 0), 0, 0);
        assertEquals("zhiyue://item/1", shadowOf(main).getNextStartedActivityForResult().intent.getDataString());
        // Row 1 ("茶叶") is removed through a real press-and-hold and its confirmation, leaving 2
        // items.
        pressAndHold(rows, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        waitFor(() -> page.adapter.getCount() == 2);
        // The result names the first item by id with isLiked false, so that item is dropped and
        // only "蜂蜜" is left.
        page.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("orderItemId", first.get("id").getAsString())
                .putExtra("isLiked", false));
        assertEquals(1, page.adapter.getCount());
        assertEquals("蜂蜜", page.adapter.getItem(0).getTitle());
    }

    @Test
    public void favouredTopicIsDroppedAfterConfirmingAndAfterUnfavouringOnItsPage() {
        add(server, "favorites", "userId", me, "title", "周末去哪儿");
        // Only this topic has a link; after the first row is removed it becomes row 0.
        add(server, "favorites", "userId", me, "title", "二手好物", "link", "zhiyue://topic/2");
        add(server, "favorites", "userId", me, "title", "遛狗");
        MyTopicFragment page = open(MyTopicFragment.class, 4);
        waitFor(() -> page.adapter.getCount() == 3);
        longPressAndConfirm(page.listView.getRefreshableView(), 0);
        waitFor(() -> page.adapter.getCount() == 2);
        assertEquals(2, server.items("favorites").size());

        ListView rows = page.listView.getRefreshableView();
        rows.performItemClick(row(rows, 0), 0, 0); // opened, then unfavoured there
        assertEquals("zhiyue://topic/2", shadowOf(main).getNextStartedActivityForResult().intent.getDataString());
        // The test expects result code 11 alone, with no data, to drop the topic that was opened.
        page.onActivityResult(1, 11, null);
        assertEquals(1, page.adapter.getCount());
    }

    @Test
    public void grabPostsShareAndShowTheirResult() {
        // A type 1 grab with share info, plus one result at floor 8 by "小悦", which the result
        // screen is expected to show as "8楼 小悦".
        JsonObject grab = add(server, "grabs", "userId", me, "type", "1", "title", "抢楼送红包", "itemId", "it-1");
        JsonObject shareInfo = new JsonObject();
        shareInfo.addProperty("title", "快来抢楼");
        shareInfo.addProperty("url", "https://example.invalid/grab/1");
        grab.add("shareInfo", shareInfo);
        add(server, "grab_results", "grabId", grab.get("id").getAsString(), "floor", 8, "name", "小悦");
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Share";
        chat.nonLocalizedLabel = "聊天";
        // Registers a fake share target for text/plain ACTION_SEND so the share dialog has one
        // channel to list.
        shadowOf(TestBackend.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);

        MyGrabFragment page = open(MyGrabFragment.class, 5);
        waitFor(() -> page.listAdapter.getCount() == 1);
        ListView rows = ((LoadMoreListView) page.getView().findViewById(R.id.grab_list)).getRefreshableView();
        row(rows, 0).findViewById(R.id.btn_grab_action).performClick();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share dialog's channels sit in a GridView somewhere inside its window.
        GridView channels = findGrid(share.getWindow().getDecorView());
        channels.performItemClick(null, 0, 0);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.chat", sent.getComponent().getPackageName());
        assertEquals("https://example.invalid/grab/1", sent.getStringExtra(Intent.EXTRA_TEXT).trim());

        row(rows, 0).findViewById(R.id.btn_grab_status).performClick();
        // The status button starts GrabResultActivity; the test builds that activity from the
        // intent that was started.
        GrabResultActivity result = Robolectric.buildActivity(GrabResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) result.findViewById(R.id.tv_grab_result)).getText().toString().contains("8楼 小悦"));

        ViewPager pager = main.findViewById(R.id.main_pager);
        pager.setCurrentItem(0); // the page's view is let go, and made again on return
        idle();
        pager.setCurrentItem(5);
        idle();
        ListView again = ((LoadMoreListView) page.getView().findViewById(R.id.grab_list)).getRefreshableView();
        // Returning to the page must build a new list view rather than reuse the old one.
        assertTrue(again != rows);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2); // the row and the footer
    }

    /**
     * Depth-first search that returns the first GridView in child order, or null if the tree has
     * none.
     */
    static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void emptyGrabStateSaysWhatToDoByType() {
        // Pager indexes 5 and 6 both hold a MyGrabFragment; with no grabs seeded, each shows its
        // own empty text.
        MyGrabFragment join = open(MyGrabFragment.class, 5);
        waitFor(() -> join.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("砖已烧好,快去抢楼!",
                ((TextView) join.emptyLayout.findViewById(R.id.text_grab_empty)).getText().toString());
        MyGrabFragment create = open(MyGrabFragment.class, 6);
        waitFor(() -> create.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("努力烧砖中,等着盖楼",
                ((TextView) create.emptyLayout.findViewById(R.id.text_grab_empty)).getText().toString());
    }

    @Test
    public void secondHandPricesReadAsTheRulesSay() {
        MySecondHandFragment page = open(MySecondHandFragment.class, 7);
        // Whole prices drop the decimal; -1 reads as negotiable and 0 as free.
        assertEquals("12.5元", page.formatPrice(12.5));
        assertEquals("30元", page.formatPrice(30));
        assertEquals("面议", page.formatPrice(-1));
        assertEquals("免费", page.formatPrice(0));
        assertEquals("30元以内", page.formatPriceLimit(30));
        // For the price limit, 0 reads as negotiable rather than free.
        assertEquals("面议", page.formatPriceLimit(0));
        waitFor(() -> page.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("还没有出售的宝贝", ((TextView) page.emptyLayout.findViewById(R.id.tv_fmsh_empty)).getText().toString());
    }

    @Test
    public void secondHandTradeIsClosedAndReopenedFromTheMenu() {
        // tradeType 1 with price 120 is expected to render as "120元" in the row.
        JsonObject post = add(server, "second_hand", "userId", me, "tradeType", "1", "title", "九成新自行车");
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeType", 1);
        trade.addProperty("price", 120);
        post.add("secondHand", trade);
        MySecondHandFragment page = open(MySecondHandFragment.class, 7);
        waitFor(() -> page.adapter.getCount() == 1);
        ListView rows = ((LoadMoreListView) page.getView().findViewById(R.id.list)).getRefreshableView();
        assertEquals("120元", ((TextView) row(rows, 0).findViewById(R.id.tv_sh_price)).getText().toString());

        // The first pass closes the trade and the second reopens it, both through the first item
        // of the row's action menu.
        for (boolean closed : new boolean[]{true, false}) {
            row(rows, 0).findViewById(R.id.btn_sh_action).performClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            menu.getListView().performItemClick(null, 0, 0);
            waitFor(() -> server.items("second_hand").get(0).has("tradeClosed")
                    && server.items("second_hand").get(0).get("tradeClosed").getAsBoolean() == closed);
            // The status label must be shown exactly while the trade is closed.
            waitFor(() -> (row(rows, 0).findViewById(R.id.tv_sh_status).getVisibility() == View.VISIBLE) == closed);
        }
    }
}
