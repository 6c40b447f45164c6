/*
 * Drives the topic tabs of the main screen through Robolectric against a stub backend that each
 * test starts fresh and stops afterwards. The followed-topics page is checked for its signed-out
 * prompt, its load after a sign-in result, paging from the footer and retry after a failed load.
 * The ranking page is checked for the link a row opens, the stats item each tap records and the
 * header's jump back to the first pager tab. Two helpers find an attached fragment by class and
 * advance the main looper so posted work runs before anything is inspected.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.fragment;

import static com.brarolia.library.TestPhone.waitFor;
import static com.dormevio.zhiyue.android.ListGestures.footer;
import static com.dormevio.zhiyue.android.ListGestures.scrollToFooter;
import static com.dormevio.zhiyue.android.TestBackend.add;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.event.StickyTopicEvent;
import com.dormevio.zhiyue.android.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import io.rong.eventbus.EventBus;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopicPagesTest {
    /**
     * Started fresh in setUp for each test; tests seed collections on it with add and flip its
     * failing flag to force errors.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first attached fragment of the given type; Optional.get throws
     * NoSuchElementException when none is attached yet, which is why callers idle the looper
     * before calling it.
     */
    static <T> T page(MainActivity main, Class<T> type) {
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().get();
    }

    static void idle() {
        // Advances the paused main looper by 100 ms so tasks and delayed callbacks due within that
        // window run; tests call it after setup and after results, before they look up fragments
        // or rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void followedTopicsNeedASignInThenPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AttentionTopicFragment page = page(main, AttentionTopicFragment.class);
        // At launch nobody is signed in, so the login prompt shows and the topic list stays
        // hidden.
        assertEquals(View.VISIBLE, page.loginLayout.getVisibility());
        assertEquals(View.GONE, page.topicListView.getVisibility());

        page.loginButton.performClick();
        // Keeps the intent the login button started so the result can later be delivered against
        // the same request.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        // The returned value becomes the owner of the seeded rows, and the rows are added before
        // the result arrives so the load after sign-in can see them.
        String me = TestBackend.signIn("13800000001");
        for (int i = 0; i < 23; i++) {
            add(server, "followed_topics", "userId", me, "title", "话题" + i, "count", i);
        }
        // A row owned by another user; the counts asserted below, 20 and then 23, only hold if it
        // is left out.
        add(server, "followed_topics", "userId", "someone-else", "title", "别人的话题");
        // Delivers result code 1 for the login request, after which the test expects the prompt to
        // go and the first page to load.
        shadowOf(main).receiveResult(login, 1, null);
        idle();
        // With 23 own topics the first load stops at 20, so the footer still offers to load more.
        waitFor(() -> page.topicAdapter.getCount() == 20);
        assertEquals(View.GONE, page.loginLayout.getVisibility());
        assertEquals("加载更多", footer(page.topicListView).getText().toString());

        // Scrolling to the footer fetches the rest: 20 plus the remaining 3 gives 23, and the
        // footer switches to the no-more text.
        scrollToFooter(page.topicListView);
        waitFor(() -> page.topicAdapter.getCount() == 23);
        assertEquals("没有更多了", footer(page.topicListView).getText().toString());
    }

    @Test
    public void failedPageIsRetriedFromTheFooter() throws Exception {
        String me = TestBackend.signIn("13800000001");
        add(server, "followed_topics", "userId", me, "title", "话题");
        // With the stub failing, the automatic first load fails and the footer shows its
        // tap-to-retry text.
        server.failing = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AttentionTopicFragment page = page(main, AttentionTopicFragment.class);
        waitFor(() -> footer(page.topicListView).getText().toString().equals("加载失败，点击重试"));
        // Cleared before the footer click so the retried request succeeds and returns the single
        // seeded topic.
        server.failing = false;
        footer(page.topicListView).performClick();
        waitFor(() -> page.topicAdapter.getCount() == 1);
    }

    @Test
    public void rankingTapsRecordTheirSourceAndTheHeaderOpensFollowedTopics() {
        // The only ranking topic; clicking its row must start an activity with exactly this link
        // as data.
        add(server, "topics", "clipId", "0", "title", "热门话题", "link", "zhiyue://topic/9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the splash ad
        ViewPager pager = main.findViewById(R.id.main_pager);
        // The ranking fragment sits on pager item 1; the header click at the end is expected to
        // move the pager back to item 0.
        pager.setCurrentItem(1);
        idle();
        RankingTopicFragment ranking = page(main, RankingTopicFragment.class);
        waitFor(() -> ranking.topicAdapter.getCount() == 1);
        // A second idle lets the list lay out its rows after the adapter is filled, so getChildAt
        // returns views rather than null.
        idle();
        android.widget.ListView rows = ranking.topicListView.getRefreshableView();
        rows.getChildAt(1).performClick(); // row 0 is the header
        assertEquals("zhiyue://topic/9", shadowOf(main).getNextStartedActivity().getDataString());
        // The tap also posts a stats item; with no sticky event posted its objectId carries the
        // other source, open_other_list_0.
        waitFor(() -> server.items("stats").size() == 1);
        assertEquals("open_other_list_0", server.items("stats").get(0).get("objectId").getAsString());

        // A sticky event with source home changes the source recorded by the next tap, giving
        // open_home_list_0 as the second stats item.
        EventBus.getDefault().postSticky(new StickyTopicEvent("home"));
        rows.getChildAt(1).performClick();
        waitFor(() -> server.items("stats").size() == 2);
        assertEquals("open_home_list_0", server.items("stats").get(1).get("objectId").getAsString());

        ranking.headView.performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
