/*
 * Builds the main screen in FrameActivityBase's onInit hook. Nine fragments are registered with
 * matching titles in two parallel lists, a FragmentPagerAdapter serves them by index, and a
 * page-change listener keeps the title view in step. On a fresh start it launches the splash ad
 * for a result and, for a signed-in user missing profile fields, shows the guide dialog. It then
 * tells the application that start-up is done. showPage lets other code jump to a page by fragment
 * class.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.SafeViewPager;
import com.dormevio.zhiyue.android.view.activity.article.topic.fragment.AttentionTopicFragment;
import com.dormevio.zhiyue.android.view.activity.article.topic.fragment.RankingTopicFragment;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.activity.vip.MyCollectedShopFragment;
import com.dormevio.zhiyue.android.view.activity.vip.MyCollectedSpFragment;
import com.dormevio.zhiyue.android.view.activity.vip.MyGrabFragment;
import com.dormevio.zhiyue.android.view.activity.vip.MySecondHandFragment;
import com.dormevio.zhiyue.android.view.activity.vip.MyTopicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the app's frame, the title of the page shown over the pager that holds the app's
 * pages. At start it opens the splash ad (when an ad code is set) and ends the app's start-up.
 */
public class MainActivity extends FrameActivityBase {
    /**
     * The request code for the splash launch; the splash result comes back under this code.
     */
    static final int REQUEST_SPLASH = 1;

    SafeViewPager pager;
    TextView titleView;
    /**
     * pages and titles are parallel lists: addPage appends to both, so index i in each refers to
     * the same page.
     */
    final List<Fragment> pages = new ArrayList<>();
    final List<String> titles = new ArrayList<>();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_main);
        titleView = (TextView) findViewById(R.id.main_title);
        pager = (SafeViewPager) findViewById(R.id.main_pager);
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        addPage("我关注的话题", AttentionTopicFragment.newInstance(app.getZhiyueModel().getUserId()));
        addPage("话题排行榜", RankingTopicFragment.newInstance("0"));
        addPage("我收藏的服务", new MyCollectedSpFragment());
        addPage("我收藏的商品", new MyCollectedShopFragment());
        addPage("我收藏的话题", new MyTopicFragment());
        addPage("我的抢楼", MyGrabFragment.newInstance("1"));
        addPage("我盖的楼", MyGrabFragment.newInstance("0"));
        addPage("我的二手", MySecondHandFragment.newInstance(String.valueOf(ArticleBvo.SecondHand.TRADE_TYPE_SELL)));
        addPage("我的求购", MySecondHandFragment.newInstance(String.valueOf(ArticleBvo.SecondHand.TRADE_TYPE_BUY)));
        // All fragments are created up front and the adapter only hands them out by position.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleView.setText(titles.get(position));
            }
        });
        // The listener fires only when the page changes, so the first title is set by hand. This
        // relies on at least one page having been added.
        titleView.setText(titles.get(0));

        // A restored activity skips both the splash and the guide, so recreation does not replay
        // them.
        if (savedInstanceState == null) {
            SplashTTAdActivity.launchForResult(this, app.getSettings().getSplashCodeId(), REQUEST_SPLASH);
        }
        User user = app.getZhiyueModel().getUser();
        // The guide appears only for a non-anonymous user for whom lacksProfile returns true.
        if (savedInstanceState == null && user != null && !user.isAnonymous() && lacksProfile(user)) {
            new GuideDialog().show(getSupportFragmentManager(), "guide");
        }
        // Runs on every create, restored ones included.
        app.startupDone();
    }

    /** Region, birthday or a portrait of one's own is missing (the fields the guide asks for). */
    static boolean lacksProfile(User user) {
        // Any single gap is enough: a null region, a blank region id, a blank birth, a blank
        // avatar, or an avatar ending in .png.
        return user.getRegion() == null || StringUtils.isBlank(user.getRegion().getId())
                || StringUtils.isBlank(user.getBirth())
                || StringUtils.isBlank(user.getAvatar()) || user.getAvatar().endsWith(".png");
    }

    private void addPage(String title, Fragment page) {
        titles.add(title);
        pages.add(page);
    }

    /** Shows the first page of that kind. */
    public void showPage(Class<? extends Fragment> type) {
        // Scans in page order, so when two pages share a class (the two MyGrabFragment or the two
        // MySecondHandFragment pages) the first one wins. With no match the pager stays where it
        // is.
        for (int i = 0; i < pages.size(); i++) {
            if (type.isInstance(pages.get(i))) {
                pager.setCurrentItem(i);
                return;
            }
        }
    }
}
